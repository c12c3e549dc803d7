package app.analysis;

import com.jalvivex.core.model.ServiceModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A text to be rated for toxicity and the address of the analyzer that rates it.
 */
public class ToxicityRequest implements ServiceModel {
    private final String url;
    private final String text;

    public ToxicityRequest(String url, String text) {
        this.url = url;
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public String getText() {
        return text;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("Text", text);
        return json;
    }
}
