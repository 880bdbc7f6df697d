// Stand-in for com.zhihu.matisse.engine.impl.GlideEngine (Matisse picker, not served): the system
// picker shows its own thumbnails, so the engine has nothing to load.
package com.zhihu.matisse.engine.impl;

public class GlideEngine {
}
