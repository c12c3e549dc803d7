/*
 * Contact entry with an id, a name and a phone number, used as a wizard-selectable item that shows
 * the name with the number as subtext. loadImageAsync fetches the contact photo on an executor
 * thread. Lombok generates the getters, the equals/hashCode and a constructor over the three final
 * fields.
 */
package com.jalvivex.core.model;

import res.DrawableResources;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.contacts.ContactsManager;

import java.util.concurrent.ExecutorService;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@EqualsAndHashCode
@RequiredArgsConstructor
public class BasicContactModel implements WizardSelectableItem {
    private final long id;
    private final String name;
    private final String phoneNumber;

    @Override
    public String getText() {
        return name;
    }

    @Override
    public String getSubtext() {
        return phoneNumber;
    }

    @Override
    public Drawable getDrawable() {
        return null;
    }

    @Override
    public boolean loadImageAsync(ExecutorService executor, ImageView imageView) {
        Context context = imageView.getContext().getApplicationContext();
        // Shows the placeholder right away, so the view does not keep an earlier image while the
        // photo loads.
        imageView.setImageDrawable(ContextCompat.getDrawable(context, DrawableResources.placeholder));

        executor.execute(() -> {
            // Runs on the executor's thread. Each result is posted back to the main looper,
            // because views may only be changed on the UI thread.
            Bitmap bitmap = ContactsManager.loadContactPhoto(context, id);
            if (bitmap != null) {
                Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                new Handler(Looper.getMainLooper()).post(() -> imageView.setImageDrawable(drawable));
            } else {
                // With no photo, the placeholder is set again, so the view ends up showing either
                // the photo or the placeholder.
                new Handler(Looper.getMainLooper()).post(() -> imageView.setImageDrawable(ContextCompat.getDrawable(context, DrawableResources.placeholder)));
            }
        });

        // Returns true once loading is scheduled, unlike BaseApplicationModel, which returns
        // false.
        return true;
    }

    @Override
    public boolean matchesFilter(String textFilter) {
        // textFilter must be lowercase and non-null. A null name never matches.
        return name != null && name.toLowerCase().contains(textFilter);
    }
}
