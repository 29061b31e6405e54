// Stand-in for ARouter's SerializationService (see launcher/ARouter.kt); the stand-in provides none.
package com.alibaba.android.arouter.facade.service

interface SerializationService
