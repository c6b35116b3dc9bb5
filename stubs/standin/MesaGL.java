package standin;

import static org.lwjgl.glfw.GLFW.*;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;

import org.lwjgl.glfw.GLFWErrorCallback;
import org.lwjgl.opengl.GL;
import org.lwjgl.system.Configuration;

import java.lang.reflect.Constructor;

/**
 * Stands in for the phone's OpenGL ES: Mesa's software OpenGL (OSMesa, through LWJGL 3 and GLFW's
 * null platform, so no display is needed) behind libGDX's GL20 interface. Reads back what was
 * drawn.
 */
public final class MesaGL implements AutoCloseable {
    public final GL20 gl20;
    public final int width, height;
    private final long window;

    private MesaGL(GL20 gl20, int width, int height, long window) {
        this.gl20 = gl20;
        this.width = width;
        this.height = height;
        this.window = window;
    }

    /** A current context with a width by height back buffer. */
    public static MesaGL open(int width, int height) throws Exception {
        GLFWErrorCallback.createPrint(System.err).set();
        glfwInitHint(GLFW_PLATFORM, GLFW_PLATFORM_NULL);
        if (!glfwInit()) {
            throw new IllegalStateException("glfwInit failed");
        }
        glfwDefaultWindowHints();
        glfwWindowHint(GLFW_VISIBLE, GLFW_FALSE);
        glfwWindowHint(GLFW_RESIZABLE, GLFW_FALSE);
        glfwWindowHint(GLFW_CONTEXT_CREATION_API, GLFW_OSMESA_CONTEXT_API);
        long window = glfwCreateWindow(width, height, "mesa", 0, 0);
        if (window == 0) {
            glfwTerminate();
            throw new IllegalStateException("no OSMesa context (is libosmesa6 installed?)");
        }
        glfwMakeContextCurrent(window);
        Configuration.OPENGL_EXPLICIT_INIT.set(true);
        GL.create(name -> glfwGetProcAddress(name));
        GL.createCapabilities();
        Constructor<?> c = Class.forName("com.badlogic.gdx.backends.lwjgl3.Lwjgl3GL20").getDeclaredConstructor();
        c.setAccessible(true);
        GL20 gl20 = (GL20) c.newInstance();
        gl20.glViewport(0, 0, width, height);
        return new MesaGL(gl20, width, height, window);
    }

    /** The back buffer, top row first. */
    public Pixmap read() {
        gl20.glPixelStorei(GL20.GL_PACK_ALIGNMENT, 1);
        Pixmap bottomUp = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        gl20.glReadPixels(0, 0, width, height, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, bottomUp.getPixels());
        Pixmap topDown = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        topDown.setBlending(Pixmap.Blending.None);
        for (int y = 0; y < height; y++) {
            topDown.drawPixmap(bottomUp, 0, y, width, 1, 0, height - 1 - y, width, 1);
        }
        bottomUp.dispose();
        return topDown;
    }

    @Override
    public void close() {
        glfwMakeContextCurrent(0);
        glfwDestroyWindow(window);
        GL.setCapabilities(null);
        GL.destroy();
        glfwTerminate();
    }
}
