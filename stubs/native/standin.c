/*
 * Stand-in for the product's native libraries (ilajavawraps, iladistjavawraps, pvc and the cipjava adapter
 * library). The build compiles this file once under each name the code loads, so System.loadLibrary succeeds
 * unchanged. It holds no code: every native method gets its body from the stand-in agent (stubs/src/main/java).
 */
int standin_library_loaded = 1;
