/*
 * A multi-line text field: the text lives in the inherited cells string, and lines holds it
 * word-wrapped to width - 10, or holds the wrapped hint when cells is empty. cursorLine and
 * cursorCol index into lines. Each edit rebuilds one flat string from lines, adding a space after
 * each non-final line that lacks one. It then changes the string at the cursor's flat offset and
 * passes it to insertWrapped, which limits it, rewraps it through setText and maps the offset back
 * to a line and column. handleKeyInput drives edits and cursor moves from KeyInput, positionItem
 * places the cursor from a tap on the box that children supplies, and render draws the visible
 * rows, the hint and a blinking cursor.
 */
package unnamed;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import app.assets.DataCenter;
import app.assets.TextRenderer;
import app.assets.Utlis;

import java.util.Vector;

public class TextInputBox extends CharSlot {
    /** The view of the text's lines; it scrolls to the cursor line. */
    private PagedView FrameSet;
    /**
     * Rows visible at once; it also chooses the row height in the constructor.
     */
    private int lineCount;
    /**
     * Pixel height of one row: 18 for a single-row box, 14 otherwise. It sets the box height, each
     * row's text position and the cursor bar's position.
     */
    private int lineHeight;
    /**
     * Wrapped rows currently held: the text when cells is non-empty, otherwise the hint.
     * cursorLine and cursorCol index into this array.
     */
    private String[] lines;

    private void insertWrapped(String fullText, int insertIdx) {
        setText(limitText(fullText));
        int remaining = insertIdx;
        for (int i = 0; i < lines.length; ++i) {
            int segLen = lines[i].length();
            if (i < lines.length - 1 && !lines[i].endsWith(" ")) ++segLen;
            if (remaining < segLen) {
                cursorLine = i; cursorCol = remaining;
                return;
            }
            remaining -= segLen;
            cursorLine = i; cursorCol = segLen;
        }
    }

    private void insertText(String ch) {
        // When cells is empty, lines holds the wrapped hint, so editing starts from a single empty
        // line instead.
        String[] src = cells.length() > 0 ? lines : new String[]{""};
        String fullText = "";
        int totalAdded = 0;
        for (int i = 0; i < src.length; ++i) {
            String line = src[i];
            if (i < src.length - 1 && !line.endsWith(" ")) line += " ";
            if (cursorLine == i) {
                line = line.substring(0, cursorCol) + ch + line.substring(cursorCol, line.length());
                totalAdded += cursorCol + ch.length();
            } else if (i < cursorLine) {
                totalAdded += line.length();
            }
            fullText += line;
        }
        insertWrapped(fullText, totalAdded);
    }

    /**
     * Pulls cursorLine into 0..lines.length-1 and cursorCol into 0..that line's length.
     * handleKeyInput calls it after every rewrap, since its up and down moves change cursorLine
     * unchecked.
     */
    private void clampCursor() {
        if (cursorLine <= 0 || lines == null) cursorLine = 0;
        if (cursorLine >= lines.length) cursorLine = lines.length - 1;
        if (cursorCol <= 0) cursorCol = 0;
        if (cursorCol >= lines[cursorLine].length()) cursorCol = lines[cursorLine].length();
    }

    /**
     * Truncates to maxLength. In mode 2 it keeps only text that parses as an int, normalised by
     * Integer.parseInt: "007" becomes "7", while "12a" or an overflowing number becomes empty.
     */
    private String limitText(String text) {
        if (text != null && text.length() > maxLength) text = text.substring(0, maxLength);
        if (mode == 2) {
            try { text = "" + Integer.parseInt(text); } catch (Exception ignored) { text = ""; }
        }
        return text;
    }

    /**
     * cursorOnly false removes the character at the cursor; true removes the one before it, as
     * backspace does. Any exception while rebuilding is swallowed before insertWrapped runs, so
     * the text stays as it was.
     */
    @Override
    protected final void deleteText(boolean cursorOnly) {
        try {
            if (cells.equals("")) return;
            String fullText = "";
            int totalAdded = 0;
            int insertPos;
            if (!cursorOnly) {
                String[] src = cells.length() > 0 ? lines : new String[]{""};
                for (int i = 0; i < src.length; ++i) {
                    String line = src[i];
                    if (i < src.length - 1 && !line.endsWith(" ")) line += " ";
                    if (cursorLine == i) {
                        line = line.substring(0, cursorCol) + line.substring(cursorCol + 1, line.length());
                        totalAdded += cursorCol;
                    } else if (i < cursorLine) {
                        totalAdded += line.length();
                    }
                    fullText += line;
                }
                insertWrapped(limitText(fullText), totalAdded);
            } else {
                String[] src = cells.length() > 0 ? lines : new String[]{""};
                for (int i = 0; i < src.length; ++i) {
                    String line = src[i];
                    if (i < src.length - 1 && !line.endsWith(" ")) line += " ";
                    if (cursorLine == i) {
                        if (cursorCol > 0)
                            line = line.substring(0, cursorCol - 1) + line.substring(cursorCol, line.length());
                        // At column 0 nothing is removed, but the offset still drops by one. With
                        // "hello " before the line, the offset is 5, which insertWrapped places at
                        // the end of "hello", so backspace at a line start only moves the cursor
                        // up. On the first line the resulting -1 is raised to 0 below.
                        insertPos = cursorCol - 1;
                        totalAdded += insertPos;
                    } else if (i < cursorLine) {
                        totalAdded += line.length();
                    }
                    fullText += line;
                }
                insertWrapped(fullText, totalAdded >= 0 ? totalAdded : 0);
            }
        } catch (Exception e) {}
    }

    /**
     * Gives the view the row height and the current number of wrapped rows, keeping its own
     * cursor.
     */
    @Override
    public final void updateLayout() {
        FrameSet.setLayout(FrameSet.cursor, lineHeight, lines.length);
    }

    /**
     * The box is lineCount rows plus 4 pixels high, and the view sits 2 pixels down inside it. The
     * hint is wrapped here so lines is never null before setText runs.
     */
    public TextInputBox(int x, int y, int w, String hint, AnchorRect listener, int reserved, int lineCount) {
        super(x, y, w, hint, listener, -11, 0);
        this.hint = hint;
        eventId = -11;
        this.lineCount = lineCount;
        lineHeight = lineCount == 1 ? 18 : 14;
        setXY(x, y);
        setSize(w, lineHeight * lineCount + 4);
        int h = lineHeight;
        FrameSet = new PagedView((byte) 1, 0, 2, width, h * lineCount, h, lineCount);
        lines = TextRenderer.wrapTextToArray(TextRenderer.regularRenderer, hint, width - 10);
        setText("");
    }

    /**
     * Empty text resets the cursor and scroll and shows the hint. Otherwise the text is rewrapped
     * and the view scrolls to cursorLine as it stands, so after insertWrapped the scroll follows
     * the new line only at the next setText, which handleKeyInput's finally block makes.
     */
    @Override
    public final void setText(String cells) {
        PagedView view;
        if (cells.equals("")) {
            cursorLine = 0;
            cursorCol = 0;
            this.cells = "";
            lines = TextRenderer.wrapTextToArray(TextRenderer.regularRenderer, hint, width - 10);
            view = FrameSet;
            view.scrollPos = 0;
        } else {
            this.cells = cells;
            if (!cells.equals("")) {
                lines = TextRenderer.wrapTextToArray(TextRenderer.regularRenderer, cells, width - 10);
                FrameSet.scrollPos = cursorLine;
                updateLayout();
                view = FrameSet;
            } else {
                lines = TextRenderer.wrapTextToArray(TextRenderer.regularRenderer, hint, width - 10);
                view = FrameSet;
                view.scrollPos = 0;
            }
        }
        view.commitPending();
    }

    /** The box over the lines; a tap puts the cursor where it lands. */
    @Override
    public final Vector children() {
        // The id -1001 is what positionItem checks to recognise taps on the text rows.
        Vector boxes = new Vector();
        boxes.addElement(FrameSet.createBox(-1001, this));
        return boxes;
    }

    @Override
    public final void positionItem(AnchoredBox event, int x, int y) {
        // Shifts the touch left by 5 pixels before comparing it with text widths.
        int touchX = x - 5;
        try {
            if (event.depth == -1001) {
                // An empty box shows the hint, so a tap only activates it.
                if (cells.equals("")) {
                    onClick();
                    return;
                }
                // The anchor's pendingAction gives the tapped row; a negative value leaves the
                // cursor and focus untouched.
                int touchedLine = event.anchor.pendingAction;
                if (touchedLine >= 0) {
                    cursorLine = touchedLine;
                    String line = lines[touchedLine];
                    int col = 0;
                    // place the cursor before the first character whose middle lies right of the touch
                    while (col < line.length()) {
                        int midX = TextRenderer.getTextWidth(TextRenderer.regularRenderer, line.substring(0, col))
                                + TextRenderer.getTextWidth(TextRenderer.regularRenderer, "" + line.charAt(col)) / 2;
                        if (touchX <= midX) {
                            cursorCol = col;
                            break;
                        }
                        // Past the middle of the last character, the cursor goes to the line end.
                        // E.g. with 8-pixel characters in "ab", the midpoints are 4 and 12: touchX
                        // 10 gives column 1, and 20 gives column 2.
                        if (col == line.length() - 1) cursorCol = line.length();
                        ++col;
                    }
                    onClick();
                }
            }
        } catch (Exception e) {
            Utlis.println(e);
        }
    }

    public final void replaceText(String s, int start, int newCursor) {
        PagedView view;
        if (s.equals("")) {
            cursorLine = 0;
            cursorCol = 0;
            cells = "";
            lines = TextRenderer.wrapTextToArray(TextRenderer.regularRenderer, hint, width - 10);
            view = FrameSet;
            view.scrollPos = 0;
        } else {
            cells = cells.substring(0, totalLength() + start) + s + cells.substring(totalLength() + cursorCol, cells.length());
            if (!cells.equals("")) {
                String[] wrapped = lines = TextRenderer.wrapTextToArray(TextRenderer.regularRenderer, cells, width - 10);
                cursorCol = newCursor;
                if (newCursor > wrapped[cursorLine].length()) {
                    cursorCol = cursorCol - lines[cursorLine].length() - 1;
                    cursorLine++;
                }
                FrameSet.scrollPos = cursorLine;
                updateLayout();
                view = FrameSet;
            } else {
                lines = TextRenderer.wrapTextToArray(TextRenderer.regularRenderer, hint, width - 10);
                view = FrameSet;
                view.scrollPos = 0;
            }
        }
        view.commitPending();
    }

    /**
     * A typed character from pollChar is handled first and ends the call; only without one is the
     * raw keyCode examined. Early returns and swallowed exceptions still pass through the finally
     * block, which rewraps and clamps according to state.
     */
    @Override
    public final void handleKeyInput() {
        // 2: refresh text and consume the input, 1: refresh text only
        int state = 0;
        try {
            int ch = KeyInput.pollChar();
            String s = null;
            if (ch != Integer.MIN_VALUE) {
                state = 2;
                char c = (char) ch;
                // Character 22 inserts the clipboard text, if any, at the cursor, then moves the
                // cursor to the end of the last line.
                if (ch == 22) {
                    Application app = Gdx.app;
                    if (app != null && app.getClipboard() != null) s = Gdx.app.getClipboard().getContents();
                    if (s != null && s.length() > 0) {
                        insertText(s);
                        cursorCol = lines[cursorLine = lines.length - 1].length();
                    }
                } else if (c == '\u007f') {
                    deleteText(false);
                } else if (c == '\b') {
                    deleteText(true);
                } else if (cells.length() >= 0 && cells.length() < maxLength) {
                    insertText(String.valueOf(c));
                }
                return;
            }
            int key = KeyInput.keyCode;
            if (key == Integer.MIN_VALUE) return;
            state = 1;
            // Key 10 fires the listener with this box's event id and consumes the key, but the
            // checks below still run.
            if (key == 10) {
                active.handleAction(eventId, null, this);
                KeyInput.consume();
            } else if (key == 127) {
                deleteText(false);
                state = 2;
            } else if (key == 3) {
                cursorLine = 0; cursorCol = 0;
                return;
            } else if (key == 132) {
                cursorCol = lines[cursorLine = lines.length - 1].length();
                return;
            }
            if (key == 8 || key == -8 || key == 204) {
                deleteText(true);
                state = 2;
            }
            if (key >= 32 && key != 127 && key != 204) {
                if (cells.length() > 0 && cells.length() < maxLength) insertText(String.valueOf((char) key));
                state = 2;
            }
            // Key states 4 and 6 move one column, wrapping to the neighbouring line's end or
            // start. States 2 and 8 move one line and rely on clampCursor for range. A key that
            // matches nothing is kept in lastKeyCode.
            lastKeyCode = Integer.MIN_VALUE;
            boolean[] keys = KeyInput.keyStates;
            if (keys[4]) {
                if (cursorCol > 0) {
                    cursorCol--;
                } else if (cursorLine > 0) {
                    cursorLine--;
                    cursorCol = lines[cursorLine].length();
                }
            } else if (keys[6]) {
                if (cursorCol < lines[cursorLine].length()) {
                    cursorCol++;
                } else if (cursorLine < lines.length - 1) {
                    cursorLine++;
                    cursorCol = 0;
                }
            } else if (keys[2]) {
                cursorLine--;
            } else if (keys[8]) {
                cursorLine++;
            } else if (key == 19) {
                deleteText(true);
                state = 2;
            } else {
                lastKeyCode = key;
            }
        } catch (Exception e) {
        } finally {
            if (state == 2) {
                setText(cells);
                clampCursor();
                KeyInput.consume();
            } else if (state == 1) {
                setText(cells);
                clampCursor();
            }
        }
    }

    /**
     * Flat offset in cells of the cursor line's start, counting one separator after each earlier
     * line: lines "ab","cd" with cursorLine 1 give 3.
     */
    public final int totalLength() {
        int sum = 0;
        for (int i = 0; i < cursorLine; ++i) sum += lines[i].length() + 1;
        return sum;
    }

    @Override
    public final void onUpdate() {
        super.onUpdate();
        // Keeps the view's scroll within range after the inherited update.
        FrameSet.clampScroll();
    }

    @Override
    public final void render(Graphics2 g) {
        if (focused) g.setColor(-3089954);
        drawDialogFrame(g, 0, 0, width, height, -14, 84, 5, 1, 1);
        g.flush();
        beginClip(g, FrameSet);
        // Text is drawn in black, centred on each visible row. An empty box shows the hint in
        // another colour only while unfocused, so a focused empty box looks blank.
        if (!cells.equals("")) {
            for (int i = 0; i < lines.length; ++i) {
                if (FrameSet.isRowVisible(i)) {
                    TextRenderer.drawText(TextRenderer.regularRenderer, g, lines[i], 6, lineHeight / 2 + lineHeight * i - 1, 0, -1, 0xFF000000);
                }
            }
        } else if (!focused) {
            for (int i = 0; i < lines.length; ++i) {
                if (FrameSet.isRowVisible(i)) {
                    TextRenderer.drawText(TextRenderer.regularRenderer, g, lines[i], 6, lineHeight / 2 + lineHeight * i - 1, 0, -4738643, 0);
                }
            }
        }
        // The cursor shows on ticks 16 to 19 of every 20, so it blinks. It is a 1-pixel bar 16
        // pixels high, centred on the row and placed at the width of the text before it plus 6.
        // Any exception while drawing it is swallowed.
        if (focused && DataCenter.getInstance().gameTick % 20 > 15) {
            try {
                g.setColor(11382189);
                String curLine = lines[cursorLine];
                int cursorX = TextRenderer.measureTextWidth(TextRenderer.regularRenderer, curLine.substring(0, cursorCol));
                if (cursorX < 0) cursorX = 0;
                cursorX += 6;
                g.fillRect(cursorX, cursorLine * lineHeight + lineHeight / 2 - 8, 1, 16);
            } catch (Exception e) {}
        }
        endClip(g);
    }
}
