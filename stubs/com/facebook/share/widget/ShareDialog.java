package com.facebook.share.widget;

import androidx.fragment.app.Fragment;

import com.facebook.share.model.ShareLinkContent;

import timber.log.Timber;

/**
 * Stand-in for the Facebook share dialog: Facebook can't be reached here, so it logs the link it
 * is asked to share.
 */
public class ShareDialog {

    public ShareDialog(Fragment fragment) {
    }

    public static boolean canShow(Class<?> contentType) {
        // Link content: always true here.
        return contentType == ShareLinkContent.class;
    }

    public void show(ShareLinkContent content) {
        Timber.i("shared on Facebook: %s", content);
    }
}
