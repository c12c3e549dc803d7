package storage;

import com.jalvivex.core.model.UrlModel;

import java.util.List;

/**
 * Storage of UrlModel entries. getUrls returns a raw List.
 */
public interface UrlStore {

    void deleteById(long id);

    void clearAll();

    void addUrl(UrlModel urlModel);

    List getUrls();

}
