/*
 * Holds one set of style values (colour strings, two double measures, an id, a picture and a
 * PointF offset) and controls how it is Java-serialized. The default mechanism writes only the
 * fields named in serialPersistentFields, and writeObject and readObject add the offset by hand
 * after them. The getters and setters only read and write the public fields.
 */
package com.jd.lib.mediamaker.editer.photo.paste.fonts.data;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamField;
import java.io.Serializable;
import android.graphics.PointF;

/** Data read from the backend answers (Gson) and handed between screens. */
public class StyleBean implements Serializable {
    public String bColor;
    public String eColor;
    public double eWidth;
    public String fColor;
    public String id;
    public String pic;
    public String sColor;
    public PointF sOffset;
    public double sRadius;

    /**
     * Every field except sOffset is listed, so defaultWriteObject and defaultReadObject skip the
     * offset and the two methods below carry it. A field added to the class is not serialized
     * until it is listed here.
     */
    private static final ObjectStreamField[] serialPersistentFields = {
            new ObjectStreamField("bColor", String.class),
            new ObjectStreamField("eColor", String.class),
            new ObjectStreamField("eWidth", double.class),
            new ObjectStreamField("fColor", String.class),
            new ObjectStreamField("id", String.class),
            new ObjectStreamField("pic", String.class),
            new ObjectStreamField("sColor", String.class),
            new ObjectStreamField("sRadius", double.class)
    };

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // A presence flag comes first. For an offset of (1.5, 2) the tail written is true, 1.5f,
        // 2.0f; for a null offset it is just false.
        out.writeBoolean(sOffset != null);
        if (sOffset != null) {
            out.writeFloat(sOffset.x);
            out.writeFloat(sOffset.y);
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Reads follow the write order exactly. When the flag is false nothing more is read and
        // sOffset stays null.
        if (in.readBoolean()) {
            float x = in.readFloat();
            float y = in.readFloat();
            sOffset = new PointF(x, y);
        }
    }

    public String getBColor() {
        return bColor;
    }

    public void setBColor(String bColor) {
        this.bColor = bColor;
    }

    public String getEColor() {
        return eColor;
    }

    public void setEColor(String eColor) {
        this.eColor = eColor;
    }

    public double getEWidth() {
        return eWidth;
    }

    public void setEWidth(double eWidth) {
        this.eWidth = eWidth;
    }

    public String getFColor() {
        return fColor;
    }

    public void setFColor(String fColor) {
        this.fColor = fColor;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSColor() {
        return sColor;
    }

    public void setSColor(String sColor) {
        this.sColor = sColor;
    }

    public PointF getSOffset() {
        return sOffset;
    }

    public void setSOffset(PointF sOffset) {
        this.sOffset = sOffset;
    }

    public double getSRadius() {
        return sRadius;
    }

    public void setSRadius(double sRadius) {
        this.sRadius = sRadius;
    }
}
