/*
 * The message given to onPublishFail may be null when the server sends none.
 */
package com.talvevex.xyy.dynamic2;

import com.pelridor.erban.libcommon.base.IMvpBaseView;

public interface DynamicPublishView extends IMvpBaseView {

    void onPublishSuccess();

    void onPublishFail(String message);
}
