/*
 * Extends SpriteBatch so its mesh stays bound to the active shader from begin until end, instead
 * of being bound and unbound on every render. The mesh is read by reflection once, at
 * construction; when the conditions fail or reflection throws, it is null and no manual binding
 * happens. currentShader records which shader is bound, and end, dispose and setShader unbind it.
 */
package unnamed;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import java.lang.reflect.Field;

public class ManagedSpriteBatch extends SpriteBatch {
  private ShaderProgram currentShader;
  /**
   * Field initializers run after the SpriteBatch constructor, so the private mesh already exists
   * here.
   */
  private final Mesh ownMesh = readMesh(this);

  private void unbindShader() {
    ShaderProgram s = currentShader;
    if (s != null) {
      currentShader = null;
      ownMesh.setAutoBind(true);
      ownMesh.unbind(s);
    }
  }

  private void bindShader() {
    if (ownMesh != null && currentShader == null) {
      ShaderProgram s = getShader();
      try {
        ownMesh.bind(s);
      } catch (RuntimeException e) {
        // On failure, autoBind stays on and currentShader stays null, so rendering falls back to
        // per-draw binding.
        return;
      }
      ownMesh.setAutoBind(false);
      currentShader = s;
    }
  }

  private static Mesh readMesh(ManagedSpriteBatch m) {
    /*--
     * The mesh field of SpriteBatch is private, so it is read by reflection;
     * only done on desktop without GL30 when vertex buffer objects are used.
     */
    try {
      if (Gdx.app != null
       && Gdx.app.getType() == Application.ApplicationType.Desktop
       && Gdx.gl30 == null
       && overrideVertexType == null
       && defaultVertexDataType == Mesh.VertexDataType.VertexBufferObject) {
        Field f = SpriteBatch.class.getDeclaredField("mesh");
        f.setAccessible(true);
        return (Mesh)f.get(m);
      }
    } catch (Throwable e) {
    }
    return null;
  }

  @Override
  public void begin() {
    super.begin();
    bindShader();
  }

  @Override
  public void dispose() {
    unbindShader();
    super.dispose();
  }

  @Override
  public void end() {
    try {
      super.end();
    } finally {
      // The finally block unbinds even when the flush in super.end throws, so the next begin can
      // bind again.
      unbindShader();
    }
  }

  @Override
  public void setShader(ShaderProgram s) {
    super.setShader(s);
    ShaderProgram p = currentShader;
    // A rebind happens only while bound and only when setShader changed the shader.
    if (p != null && p != getShader()) {
      unbindShader();
      bindShader();
    }
  }
}
