package app.network.request;

import org.json.JSONObject;

import app.model.ParsedResult;

/** The answer of an HTTP task: its body text, read as JSON on demand, or a parsed model. */
public class ResultBuilder {
    private final int code;
    private final String body;
    private ParsedResult parsedResult;

    public ResultBuilder(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public String getString() {
        return body;
    }

    /** The body as a JSON object, or an empty object when it is not one. */
    public JSONObject getJsonObject() {
        try {
            return new JSONObject(body == null ? "{}" : body);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public void setParsedResult(ParsedResult parsedResult) {
        this.parsedResult = parsedResult;
    }

    public ParsedResult getParsedResult() {
        return parsedResult;
    }
}
