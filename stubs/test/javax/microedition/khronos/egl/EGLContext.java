/*
 * Test-build stand-in for Android's EGLContext: there is no GL device under Robolectric, and the
 * real class starts native EGL code. getEGL() gives an EGL11 that answers success to every call and
 * offers one config, so that libGDX's AndroidApplication can be set up; nothing is ever drawn.
 */
package javax.microedition.khronos.egl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {

	private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
			new Class<?>[] { EGL11.class }, new InvocationHandler() {
				public Object invoke(Object proxy, Method metodo, Object[] args) {
					if (metodo.getName().equals("eglChooseConfig")) {
						((EGLConfig[]) args[2])[0] = new EGLConfig() {
						};
						((int[]) args[4])[0] = 1;
					}
					Class<?> tipo = metodo.getReturnType();
					if (tipo == boolean.class) {
						return Boolean.TRUE;
					}
					return tipo == int.class ? EGL10.EGL_SUCCESS : null;
				}
			});

	public static EGL getEGL() {
		return EGL_INSTANCE;
	}

	public abstract GL getGL();
}
