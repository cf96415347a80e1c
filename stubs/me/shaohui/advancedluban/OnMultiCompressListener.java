// Stand-in for Advanced Luban 1.3 (me.shaohui.advancedluban.OnMultiCompressListener), not served by the
// registries: called on the main thread around the compression of a list of images.
package me.shaohui.advancedluban;

import java.io.File;
import java.util.List;

public interface OnMultiCompressListener {
    void onStart();

    void onSuccess(List<File> fileList);

    void onError(Throwable e);
}
