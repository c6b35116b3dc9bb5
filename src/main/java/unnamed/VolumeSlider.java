/*
 * Renders a horizontal volume slider and handles taps on it. A tap converts its x position into a
 * percentage, pushes the new volume to both music streams, to each tracked sound instance and to
 * all sound devices, and then persists the value. Rendering only reads the stored percentage.
 */
package unnamed;

import com.badlogic.gdx.audio.Music;
import app.assets.TextRenderer;

import java.util.Vector;

final class VolumeSlider
extends CanvasWidget
{
  final SoundManager area;

  // Maps an x position on the track to a volume percentage and applies it to all playing audio
  final void setValue(int xPos)
  {
    // The track starts 5 px inside the widget and spans width-10; with width 110 and xPos-cx of
    // 55, (55-5)*100/100 gives 50.
    int percent = Math.round(
      (xPos - active.cx - 5) * 100F / (width - 10));
    area.volumePercent = Environment2.clamp(percent);
    Music music = area.primaryMusic;
    if(music!=null)
      music.setVolume(area.getVolumeScale());
    music = area.secondaryMusic;
    if(music!=null)
      music.setVolume(area.getAmbienceVolume());
    for(int track=0;
          track<area.trackedSounds.size();
          track++)
    {
      TrackedSound log = area.trackedSounds.elementAt(track);
      // Each instance with a non-negative id is rescaled to its own stored volume times the new
      // scale; negative ids are skipped.
      float volume = log.volume = area.getVolumeScale();
      for(int id=0; id<log.count; id++)
      {
        long bridge = log.ids[id];
        if(bridge>=0)
          log.delegate.setVolume(bridge, log.volumes[id]*volume);
      }
    }
    SoundDevice.setVolumeAll(area.getVolumeScale());
  }

  VolumeSlider(int wd, int ax, int ay, AnchorRect anchor0)
  {
    active = anchor0;
    area = SoundManager.getInstance();
    setXY(wd, ax);
    setSize(ay, 24);
  }

  @Override
  public final Vector<AnchoredBox> children()
  {
    Vector<AnchoredBox> children = new Vector<AnchoredBox>();
    if(!hidden && !disabled)
    {
      // One box covers the whole widget; while hidden or disabled no box is returned, so taps are
      // ignored.
      children.addElement(new AnchoredBox(0, 0, 0, width, height, null, this));
    }
    return children;
  }

  // A tap on the track sets the volume there and stores it (setting 36).
  @Override
  public final void positionItem(AnchoredBox anchor0, int absX, int absY)
  {
    // absX is box-relative, and adding cx cancels the cx that setValue subtracts.
    setValue(active.cx + absX);
    Environment2.getInstance().setConfigByte(36, area.volumePercent);
  }

  @Override
  public final void onUpdate() {}

  @Override
  public final void render(Graphics2 g)
  {
    if(hidden)
      return;
    int volume = area.volumePercent;
    TextRenderer.drawTextWithOutline(TextRenderer.regularRenderer, g, "Âm lượng: "+volume+"%", 0, 6, 0, -1, 0xff000000);
    int hitLen = width-10;
    // The knob's left edge follows fullLen, so at 100% with width 110 the knob spans x 101 to 109.
    int fullLen = Math.round(hitLen*volume/100f);
    
    g.setColor(0xFF302D38);
    g.fillRect(5, 17, hitLen, 4);

    g.setColor(0xFFE3B64D);
    g.fillRect(5, 17, fullLen, 4);

    g.setColor(0xFF17131C);
    g.fillRect(1+fullLen, 13, 9, 11);

    g.setColor(0xFFFFE3A1);
    g.fillRect(2+fullLen, 14, 7, 9);
  }
}
