package com.jd.galnoto.http.bean;

import java.io.Serializable;
import java.util.List;

/** Data read from the backend answers (Gson) and handed between screens. */
public class ModuleConfigBean implements Serializable {
    private List<String> moduleString;
    private int type;

    public List<String> getModuleString() {
        return moduleString;
    }

    public void setModuleString(List<String> moduleString) {
        this.moduleString = moduleString;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
