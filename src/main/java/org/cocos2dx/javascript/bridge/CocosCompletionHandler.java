package org.cocos2dx.javascript.bridge;

/**
 * Handed to JS methods taking (JSONObject, CocosCompletionHandler): they answer through it, later.
 */
public interface CocosCompletionHandler {

    void complete(String data);

    /**
     * The answer with no data; complete(data) carries a string answer.
     */
    void complete();

    void setProgressData(String data);
}
