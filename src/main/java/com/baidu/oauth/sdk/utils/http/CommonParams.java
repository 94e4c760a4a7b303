/*
 * Request parameters whose constructor hands CommonParamsBuilder's shared fields to the inherited
 * a method.
 */
package com.baidu.oauth.sdk.utils.http;

public class CommonParams extends com.baidu.pass.http.c_2 {

    public CommonParams() {
        super();
        a(CommonParamsBuilder.buildCommonParams());
    }

    @Override
    public void a(String url) {

    }

}
