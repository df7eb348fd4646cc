/*
 * Holds a list of words as Gson reads them, each wrapped in a SensitiveWord with one string field.
 * The list is null when its key is absent, and a word is null when its own key is missing.
 */
package com.jd.galnoto.http.bean;

import java.io.Serializable;
import java.util.List;

/** Data read from the backend answers (Gson) and handed between screens. */
public class SensitiveWordModel implements Serializable {
    private List<SensitiveWordModel.SensitiveWord> sensitiveWordList;

    public List<SensitiveWordModel.SensitiveWord> getSensitiveWordList() {
        return sensitiveWordList;
    }

    public void setSensitiveWordList(List<SensitiveWordModel.SensitiveWord> sensitiveWordList) {
        this.sensitiveWordList = sensitiveWordList;
    }

    public static class SensitiveWord implements Serializable {
        private String word;

        public String getWord() {
            return word;
        }

        public void setWord(String word) {
            this.word = word;
        }
    }
}
