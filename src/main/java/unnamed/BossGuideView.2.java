/*
 * Maps numeric command codes to fixed calls on the inherited panel. Only the three-argument
 * handler acts; the single-argument one is empty. Notice codes return as soon as they match, and
 * the remaining codes go to a second switch.
 */
package unnamed;

public class BossGuideView extends BaseTabPanel {

    @Override
    public final void onCommand(int i) {}

    // Codes 2001-2005 show a notice and close the view; codes 3001-3010 show a status entry.
    @Override
    public final void handleCommand(int i, Object obj, InputEvent inputevent) {
        // A matched case here returns, so the second switch only sees other codes. Codes in
        // neither range do nothing, and obj and inputevent are never read.
        switch (i) {
            case 2001:
                showBossNotice(0x39, 0x3be, 0x1bb);
                // Closing happens after the notice call, in every notice case.
                close();
                return;
            case 2002:
                showBossNotice(0x41, 0x38a, 0x89);
                close();
                return;
            case 2003:
                showBossNotice(0x57, 0x3c9, 0x96);
                close();
                return;
            case 2004:
                showBossNotice(0x4f, 0x40c, 0x8d);
                close();
                return;
            case 2005:
                showBossNotice(0x49, 0x2ef, 0xb2);
                close();
                return;
        }
        // The second argument rises with the code, so code 3001+k passes 251+k; for example, 3007
        // passes 257. These cases break and leave the view open.
        switch (i) {
            case 3001:
                showActivityStatus(0x4b, 251);
                break;

            case 3002:
                showActivityStatus(0x3c, 252);
                break;

            case 3003:
                showActivityStatus(0x45, 253);
                break;

            case 3004:
                showActivityStatus(0x55, 254);
                break;

            case 3005:
                showActivityStatus(0x3b, 255);
                break;

            case 3006:
                showActivityStatus(0x44, 256);
                break;

            case 3007:
                showActivityStatus(0x191, 257);
                break;

            case 3008:
                showActivityStatus(0xad, 258);
                break;

            case 3009:
                showActivityStatus(0xa7, 259);
                break;

            case 3010:
                showActivityStatus(0x164, 260);
                break;
        }
    }

}
