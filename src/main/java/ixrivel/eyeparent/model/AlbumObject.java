/*
 * Holds one album: an id, a name, a list of image strings and an image count. parseJson builds it
 * from a JSON object, and the Parcel constructor and writeToParcel pass it between Android
 * components. The read and write orders must match field for field, or values land in the wrong
 * fields.
 */
package ixrivel.eyeparent.model;

import android.os.Parcel;
import android.os.Parcelable;

import ixrivel.eyeparent.utils.AppConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AlbumObject implements Parcelable {
    private int id;
    private String name;
    private List<String> image;
    private int num_image;

    /**
     * Reads in exactly the order writeToParcel writes: id, name, image list, count.
     */
    protected AlbumObject(Parcel in) {
        id = in.readInt();
        name = in.readString();
        image = in.createStringArrayList();
        num_image = in.readInt();
    }

    public AlbumObject() {

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public int getNum_image() {
        return num_image;
    }

    public void setNum_image(int num_image) {
        this.num_image = num_image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeStringList(image);
        dest.writeInt(num_image);
    }

    public static final Creator<AlbumObject> CREATOR = new Creator<AlbumObject>() {
        @Override
        public AlbumObject createFromParcel(Parcel in) {
            return new AlbumObject(in);
        }

        @Override
        public AlbumObject[] newArray(int size) {
            return new AlbumObject[size];
        }
    };

    /**
     * id and num_image are read as strings and then parsed, so a missing key (optString gives "")
     * or a non-numeric value throws NumberFormatException to the caller. Only the single IMAGES
     * value is added, so a parsed album always has a one-element image list whatever num_image
     * says.
     */
    public static AlbumObject parseJson(JSONObject jsonObject) {
        AlbumObject albumObject = new AlbumObject();
        albumObject.setId(Integer.parseInt(jsonObject.optString(AppConstants.KEY_PARAMS.ID.toString())));
        // Always true on the fresh object above, so a new empty list is created each time.
        if (albumObject.getImage() == null)
            albumObject.setImage(new ArrayList<String>());
        albumObject.getImage().add(jsonObject.optString(AppConstants.KEY_PARAMS.IMAGES.toString()));
        albumObject.setName(jsonObject.optString(AppConstants.KEY_PARAMS.NAME.toString()));
        albumObject.setNum_image(Integer.parseInt(jsonObject.optString(AppConstants.KEY_PARAMS.NUM_IMAGE.toString())));
        return albumObject;
    }
}
