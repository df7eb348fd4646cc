/*
 * Data for one downloadable resource: an id, a name, URLs for the logo, content, main file and
 * GIF, a model id, prompt text, display order and a status code. Only status and url can change
 * after construction. The adapters read logo for the thumbnail and status for the overlay.
 */
package app.effects.ui;

public class ResourceItem {
    /**
     * Stays -1 when the short constructor is used.
     */
    private int id = -1;
    private String name;
    private String contentUrl;
    private int type;
    private String logo;
    private String url;
    private String gifUrl;
    private int modelId;
    private String promptText;
    private int status;
    private int order;

    /**
     * Short form: id stays -1 and status 0, which makes the adapters hide both the download icon
     * and the progress bar. modelId, type, order, gifUrl and promptText stay zero or null.
     */
    public ResourceItem(String name, String logo, String url) {
        this.name = name;
        this.logo = logo;
        this.url = url;
        this.contentUrl = null;
        this.status = 0;
    }

    /**
     * The argument order differs from the field order (id follows contentUrl and order, then
     * status), so callers must match positions carefully.
     */
    public ResourceItem(int modelId, int type, String name, String logo, String url,
                        String contentUrl, int id, int order, int status, String gifUrl, String promptText) {
        this.modelId = modelId;
        this.type = type;
        this.name = name;
        this.logo = logo;
        this.url = url;
        this.status = status;
        this.contentUrl = contentUrl;
        this.order = order;
        this.id = id;
        this.gifUrl = gifUrl;
        this.promptText = promptText;
    }
    public int getStatus() {
        return status;
    }

    public int getOrder() {
        return order;
    }

    public int getId() {
        return id;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public int getModelId() {
        return modelId;
    }

    public String getLogo() {
        return logo;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getPromptText() {
        return promptText;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public int getType() {

        return type;
    }
    /**
     * Changing the status does not redraw anything; the adapter showing this item must be notified
     * before the overlay changes.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
