/*
 * Callbacks through which the dynamic presenters deliver their answers: topic lists, loaded pages,
 * load and action errors, like and delete results, and the top confirmation. Every method has an
 * empty default, so a screen overrides only what it shows.
 */
package com.talvevex.xyy.dynamic2;

import com.pelridor.erban.libcommon.base.IMvpBaseView;
import com.pelridor.xchat_core.dynamic.DynamicTopic;
import com.pelridor.xchat_core.find.dynamic.DynamicInfoNew;

import java.util.List;

/**
 * The dynamics page (topics) and the dynamic lists; each screen takes the answers it shows.
 */
public interface DynamicView extends IMvpBaseView {

    default void showTopics(List<DynamicTopic> topics) {
    }

    default void showMessage(String msg) {
    }

    default void onDynamicsLoaded(List<DynamicInfoNew> result) {
    }

    default void onLoadError(Exception e) {
    }

    default void onNoMoreData() {
    }

    default void updateLikeState(long dynamicId, boolean like, int position) {
    }

    default void onDeleteSuccess(long dynamicId, int position) {
    }

    default void onActionError(Exception e) {
    }

    default void onTopSuccess() {
    }
}
