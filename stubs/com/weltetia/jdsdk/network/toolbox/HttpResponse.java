// Stand-in for the JD HTTP SDK toolbox response: the body as JSON, or the file it was saved to.
package com.weltetia.jdsdk.network.toolbox;

import org.json.JSONObject;

import java.io.File;

public class HttpResponse {
    private final String body;
    private final File saveFile;

    public HttpResponse(String body, File saveFile) {
        this.body = body;
        this.saveFile = saveFile;
    }

    public String getString() {
        return body;
    }

    public JSONObject getJSONObject() {
        try {
            return new JSONObject(body == null ? "{}" : body);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public File getSaveFile() {
        return saveFile;
    }
}
