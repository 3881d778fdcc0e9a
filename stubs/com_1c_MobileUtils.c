/* Stand-in for libcom_1c_MobileUtils, the component's native half that the host
 * application's own SDK builds. It only lets System.loadLibrary succeed: the Java
 * side calls none of its members, so it has none. */
