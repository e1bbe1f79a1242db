/* Stand-in for the Baidu search SDK's suggestion listener (com.baidu.lbsyun is not served). */
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}
