// Stand-in for WeChat's SDK (see com/tencent/mm/opensdk/openapi/IWXAPI.kt).
package com.tencent.mm.opensdk.modelbase

open class BaseReq

open class BaseResp {
    @JvmField var errCode = 0
}
