/*
 * Holds one DAO for each table, built from the master's config map. Each session clones the
 * configs so it can have its own identity scope. Entities are registered against their DAOs, so
 * generic session calls find the right one.
 */
package com.jd.livecommon.greendao;

import com.jd.livecommon.greendao.entity.CategoryEntity;
import com.jd.livecommon.greendao.entity.PlatformBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig platformDaoConfig;
    private final DaoConfig videoLabelDaoConfig;

    private final PlatformDao platformDao;
    private final VideoLabelDao videoLabelDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity cache instead of sharing the master's. A
        // class missing from daoConfigMap would throw here.
        platformDaoConfig = daoConfigMap.get(PlatformDao.class).clone();
        platformDaoConfig.initIdentityScope(type);

        videoLabelDaoConfig = daoConfigMap.get(VideoLabelDao.class).clone();
        videoLabelDaoConfig.initIdentityScope(type);

        platformDao = new PlatformDao(platformDaoConfig, this);
        videoLabelDao = new VideoLabelDao(videoLabelDaoConfig, this);

        // PlatformBean rows go through PlatformDao and CategoryEntity rows through VideoLabelDao,
        // so calls made with those entity types reach the matching table.
        registerDao(PlatformBean.class, platformDao);
        registerDao(CategoryEntity.class, videoLabelDao);
    }

    /**
     * Empties both identity caches, so the next loads read from the database again rather than
     * returning cached objects.
     */
    public void clear() {
        platformDaoConfig.clearIdentityScope();
        videoLabelDaoConfig.clearIdentityScope();
    }

    public PlatformDao getPlatformDao() {
        return platformDao;
    }

    public VideoLabelDao getVideoLabelDao() {
        return videoLabelDao;
    }
}
