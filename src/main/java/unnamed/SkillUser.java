/*
 * A Char subclass that adds no members of its own.
 */
package unnamed;

import app.assets.Char;

public final class SkillUser extends Char
{
}
