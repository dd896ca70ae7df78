/*
 * Describes one tab: a title, a data path under the base Firebase URL that PageFragment reads, and
 * an enabled flag. It is Serializable so it can go into fragment arguments.
 */
package develop.example.beta1139.vimmaster.model;

import java.io.Serializable;

public class VimMastersTabData implements Serializable {
    private String mTitle;
    /**
     * Used as a child path, so it should be relative to the base URL.
     */
    private String mUri;
    private boolean mEnable;

    public VimMastersTabData(final String mTitle, final String mUri, final boolean mEnable) {
        this.mTitle = mTitle;
        this.mUri = mUri;
        this.mEnable = mEnable;
    }

    public String getmTitle() {
        return mTitle;
    }

    public String getmUri() {
        return mUri;
    }

    public boolean ismEnable() {
        return mEnable;
    }

    public void setmEnable(boolean mEnable) {
        this.mEnable = mEnable;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public void setmUri(String mUri) {
        this.mUri = mUri;
    }
}
