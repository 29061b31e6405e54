// Stand-in for ARouter's @Autowired (see launcher/ARouter.kt): marks a field that the injector fills from an extra.
package com.alibaba.android.arouter.facade.annotation

@Target(AnnotationTarget.FIELD)
annotation class Autowired(val name: String = "")
