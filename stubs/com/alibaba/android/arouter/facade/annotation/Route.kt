// Stand-in for ARouter's @Route (see launcher/ARouter.kt): names a screen's path; HyRouter maps the paths.
package com.alibaba.android.arouter.facade.annotation

@Target(AnnotationTarget.CLASS)
annotation class Route(val path: String)
