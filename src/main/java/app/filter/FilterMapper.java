/*
 * Translates between the live SDK's filter enum and the effects library's filter enum through one
 * shared static map, and picks a filter from a file name. Lookups that find no match fall back to
 * NORMAL.
 */
package app.filter;

import com.jd.galrelix.livesdk.filter.ARFilterVideoFilter;
import com.jd.libareffects.Constants;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 滤镜映射
 */
public class FilterMapper {

    /**
     * Keyed by the SDK type, with the effects type as the value. The map is public, static and
     * mutable, so entries added at runtime also change what toArFilterType returns.
     */
    public static Map<ARFilterVideoFilter.FilterType, Constants.FilterType> filterMap = new HashMap<ARFilterVideoFilter.FilterType, Constants.FilterType>(){
        {
            put(ARFilterVideoFilter.FilterType.NORMAL, Constants.FilterType.NORMAL);
            put(ARFilterVideoFilter.FilterType.COLD, Constants.FilterType.COLD);
            put(ARFilterVideoFilter.FilterType.WARM, Constants.FilterType.WARM);
            put(ARFilterVideoFilter.FilterType.CHUJIAN, Constants.FilterType.CHUJIAN);
            put(ARFilterVideoFilter.FilterType.SOFT, Constants.FilterType.SOFT);
            put(ARFilterVideoFilter.FilterType.ZIRAN2, Constants.FilterType.ZIRAN2);
            put(ARFilterVideoFilter.FilterType.LENGYANG, Constants.FilterType.LENGYANG);
            put(ARFilterVideoFilter.FilterType.HAIDAO, Constants.FilterType.HAIDAO);
            put(ARFilterVideoFilter.FilterType.QIANNUAN, Constants.FilterType.QIANNUAN);
        }
    };

    /**
     * Reverse lookup that scans every entry for a matching value, since the map is keyed the other
     * way. For example, Constants.FilterType.WARM yields ARFilterVideoFilter.FilterType.WARM,
     * while null or an unmapped value yields NORMAL.
     */
    public static ARFilterVideoFilter.FilterType toArFilterType(Constants.FilterType filterType) {
        if (filterType != null) {
            for (Map.Entry<ARFilterVideoFilter.FilterType, Constants.FilterType> entry : filterMap.entrySet()) {
                if (filterType.equals(entry.getValue())) {
                    return entry.getKey();
                }
            }
        }
        return ARFilterVideoFilter.FilterType.NORMAL;
    }

    /**
     * Only the file name is examined, not the path or the contents. A name containing the first
     * marker gives COLD, one containing the second gives WARM, and null or any other name gives
     * NORMAL. The COLD test runs first, so a name holding both markers yields COLD.
     */
    public static ARFilterVideoFilter.FilterType detectFilterType(File màpFile) {
        if (màpFile == null) {
            return ARFilterVideoFilter.FilterType.NORMAL;
        }
        if (màpFile.getName().toString().contains("Filter_03_20")) {
            return ARFilterVideoFilter.FilterType.COLD;
        }
        if (màpFile.getName().toString().contains("Filter_04_12")) {
            return ARFilterVideoFilter.FilterType.WARM;
        }
        return ARFilterVideoFilter.FilterType.NORMAL;
    }
}
