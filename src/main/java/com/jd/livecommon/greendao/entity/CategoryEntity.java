package com.jd.livecommon.greendao.entity;

/**
 * A third-level video category (leaf id and name) cached locally; one row of the VIDEO_LABEL table.
 */
public class CategoryEntity {
    private Long id;
    private Long leafId;
    private String cname;

    public CategoryEntity() {
    }

    public CategoryEntity(Long id, Long leafId, String cname) {
        this.id = id;
        this.leafId = leafId;
        this.cname = cname;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getLeafId() {
        return leafId;
    }

    public void setLeafId(Long leafId) {
        this.leafId = leafId;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }
}
