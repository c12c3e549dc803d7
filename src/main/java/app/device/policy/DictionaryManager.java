/*
 * Loads dictionaries asynchronously through FamilyObjectLoader. It turns each JSON "Words" array
 * into one case-insensitive regex that matches any listed word as a whole token, and stores that
 * regex under the caller's key. getPattern returns null until a load for that key succeeds. A
 * failed load only logs and keeps any earlier pattern.
 */
package app.device.policy;

import com.jalvivex.core.model.FamilyObject;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core2.AppLogger;
import app.util.ResultListener;
import app.util.StringUtils;
import app.result.Result;

public class DictionaryManager {
  private final FamilyObjectLoader store;
  private final AppLogger logger;
  /**
   * Maps each key given to loadDictionary to its compiled pattern. It is written from the loader
   * callback.
   */
  private final Map patterns = new HashMap();

  public DictionaryManager(FamilyObjectLoader store, AppLogger logger) {
    this.store = store;
    this.logger = logger;
  }

  private Pattern buildPattern(String json) throws JSONException {
    // Empty data becomes a JSONException, which the loader callback catches and logs.
    if (StringUtils.isEmpty(json)) {
        this.logger.logInfo("[DictionaryManager] Dictionary data is empty");
        throw new JSONException("Dictionary data is empty");
    } else {
      StringBuilder patternBuilder = new StringBuilder();
      JSONObject jsonObject = new JSONObject(json);
      if (jsonObject.has("Words")) {
        JSONArray jsonArray = jsonObject.getJSONArray("Words");
        for (int i = 0; i < jsonArray.length(); i++) {
          // Null entries and words that are blank after trimming are skipped. A missing "Words"
          // array yields an empty alternation.
          if (!jsonArray.isNull(i)) {
            String word = jsonArray.getString(i).trim();
            if (!StringUtils.isEmpty(word)) {
              // Escape brackets and hyphens in the word.
              String escaped = word.replace("(", "\\(")
                  .replace(")", "\\)")
                  .replace("-", "\\-")
                  .replace("{", "\\{")
                  .replace("}", "\\}")
                  .replace("[", "\\[")
                  .replace("]", "\\]");
              // Insert alternation separator between words. Wildcard `*` is
              // converted right before composing the final pattern.
              if (patternBuilder.length() > 0) patternBuilder.append("|");
              patternBuilder.append(escaped);
            }
          }
        }
      }
      // `*` becomes \w*, so "play*" matches "play", "player" and "playing".
      String wordAlternation = patternBuilder.toString().replace("*", "\\w*");
      // Example: the words cat and dog* give (\W+|^)(cat|dog\w*)(\W+|$). The outer groups require
      // non-word characters or a line edge on both sides, so "cat" inside "concatenate" does not
      // match.
      String regexString = "(\\W+|^)(" + wordAlternation + ")(\\W+|$)";
      Object[] logArgs = {regexString};
      this.logger.logDebug("[DictionaryManager] Loaded dictionary pattern: %s", logArgs);
      // Flags 10 are CASE_INSENSITIVE (2) plus MULTILINE (8), so ^ and $ also match at line
      // breaks.
      return Pattern.compile(regexString, 10);
    }
  }

  public Pattern getPattern(String key) {
    return (Pattern) this.patterns.get(key);
  }

  public void loadDictionary(final String key, long uuid) {
    this.store.loadFamilyObject(
        key,
        uuid,
        new ResultListener() {
          @Override
          public void onResult(Result result) {
            try {
              // A non-success result leaves the map unchanged.
              if (result.isSuccess())
                DictionaryManager.this.patterns.put(
                    key,
                    DictionaryManager.this.buildPattern(
                        ((FamilyObject) result.getValue()).getData()));
            } catch (JSONException e) {
              DictionaryManager.this.logger.logError("Failed to process dictionary JSON", e);
            } catch (RuntimeException e) {
              DictionaryManager.this.logger.logError("Failed to process dictionary", e);
            }
          }
        });
  }
}
