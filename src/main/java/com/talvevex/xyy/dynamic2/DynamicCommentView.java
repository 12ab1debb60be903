/*
 * Callbacks that DynamicCommentPresenter makes; each of its five requests reports failure through
 * onError.
 */
package com.talvevex.xyy.dynamic2;

import com.pelridor.erban.libcommon.base.IMvpBaseView;
import com.pelridor.xchat_core.bean.DynamicCommentInfo;

import java.util.List;

public interface DynamicCommentView extends IMvpBaseView {

    /**
     * list is null when a successful answer carries no data.
     */
    void onCommentsLoaded(List<DynamicCommentInfo> list);

    void onCommentPushed();

    void onCommentDeleted();

    void onPraiseSet(long id, boolean like, int type);

    void onDynamicDeleted(long id, int type);

    void onError(Exception e);
}
