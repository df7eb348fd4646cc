// Stand-in for the AR business SDK's resource record keeper (core.support.model, under this name; not available):
// remembers, per resource type, which resources the user has already seen, so the boards can show a red point for
// new ones. Records live in the host's SharedPreferences (in memory when there is no host).
package core.support.model;

import android.content.SharedPreferences;

import com.jd.arbusiness.bean.ModelsInfo;
import com.jd.arbusiness.jack.AmApp;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CouponEditView {
    private static final String KEY = "ar_resource_records_";
    private final List<Set<String>> records = new ArrayList<>();

    public CouponEditView() {
        records.add(new HashSet<String>());
        records.add(new HashSet<String>());
    }

    private static SharedPreferences preferences() {
        return AmApp.getAp() == null ? null : AmApp.getAp().getSharedPreferences();
    }

    private static String key(ModelsInfo info) {
        return info.modelID + "|" + info.content;
    }

    public void loadRecords() {
        SharedPreferences sp = preferences();
        for (int type = 0; type < records.size(); type++) {
            records.get(type).clear();
            if (sp != null) {
                records.get(type).addAll(sp.getStringSet(KEY + type, new HashSet<String>()));
            }
        }
    }

    /** How many resources of the type are not in the records yet (0: nothing new; -1: no list). */
    public int checkUpdate(int type, ArrayList<ModelsInfo> list) {
        if (list == null || type < 0 || type >= records.size()) {
            return -1;
        }
        int count = 0;
        for (ModelsInfo info : list) {
            if (info != null && info.type == type && !records.get(type).contains(key(info))) {
                count++;
            }
        }
        return count;
    }

    /** Records every resource of the type in the list as seen. */
    public void saveRecords(int type, ArrayList<ModelsInfo> list) {
        if (list == null || type < 0 || type >= records.size()) {
            return;
        }
        for (ModelsInfo info : list) {
            if (info != null && info.type == type) {
                records.get(type).add(key(info));
            }
        }
        SharedPreferences sp = preferences();
        if (sp != null) {
            sp.edit().putStringSet(KEY + type, new HashSet<>(records.get(type))).apply();
        }
    }
}
