/*
 * Tracks one skill's cooldown and cost and decides whether a character may cast it now. useSkill
 * refuses when the template is missing, when the character has effect 129, or when skill 49 finds
 * no MP. It then compares the cooldown with calcMpCost and, for the local character, may show an
 * insufficient-MP message. Templates come from the shared DataCenter by skillIdCode.
 */
package unnamed;

import com.weltarex.model.Caption;

import app.assets.Char;
import app.assets.DataCenter;
import app.assets.ProcessorProfile;
import app.assets.Utlis;

public class SkillCaster implements Cloneable
{
	public static SkillComparator skillCache = new SkillComparator ();
	public static ValueComparator skillRegistry = new ValueComparator();
	public short baseMpCost;
	public short maxMpCost;
	public boolean enabled;
	public int cooldownTicks;
	public short level;
	public byte rank;
	public short skillId;
	public short skillLevelCount;
	public long nextReadyTime;
	public String caption;
	public short skillIdCode;
	public byte flags;
	private int castStreak = 0;
	/** While set, running short of MP shows no hint. */
	private static boolean mpHintSuppressed;

	/** A skill whose template is missing cannot be used. */
	private static boolean isBlocked (SkillCaster skill)
	{
		return skill.getSkillTemplate () == null;
	}
	
	public final float getRemainingCooldown ()
	{
		// Positive while cooling down, e.g. nextReadyTime 1500 at time 1000 gives 500.
		return nextReadyTime - Utlis.time ();
	}
	
	public final boolean isAvailable ()
	{
		if (isBlocked (this) )
		{
			return false;
		}
		
		// Only template flags below 5, or exactly 6, count as available.
		return getSkillTemplate ().flags < 5 || getSkillTemplate ().flags == 6;
	}
	
	public final SkillCaster duplicateSelf ()
	{
		try
		{
			// A shallow field copy; if it throws, the error is printed and null returned.
			return (SkillCaster) super.clone ();
		}
		catch (Exception ex)
		{
			Utlis.println (ex);
		}
		
		return null;
	}
	
	public final boolean useSkill (Char c)
	{
		if (isBlocked (this) )
		{
			return false;
		}
		
		if (c.hasEffect (129) )
		{
			return false;
		}
		
		if (skillIdCode == 49 && c.mp <= 0)
		{
			return false;
		}
		
		int mpCost = calcMpCost (c);
		
		// The skill is ready only once the time has passed nextReadyTime, since equality still
		// refuses.
		if (nextReadyTime >= Utlis.time () || c.mp < mpCost)
		{
			if (++castStreak >= 2)
			{
				castStreak = 0;
			}
			
			// If even full MP cannot pay, the local character is always told.
			if (c.maxMp < mpCost && c.isMe () )
			{
				DataCenter.getInstance ().currentScreen.showMessageText (Caption.insufficientSkillMp + " " + getSkillTemplate ().label);
			}
			else
			{
				if (mpHintSuppressed || c.mp >= mpCost || !c.isMe () )
				{
					return false;
				}
				
				mpHintSuppressed = false;
				
				DataCenter.getInstance ().currentScreen.showMessageText (Caption.insufficientSkillMp + " " + getSkillTemplate ().label);
			}
			
			return false;
		}
		
		// Success does not start the cooldown; callers must call resetCooldown separately.
		castStreak = 0;
		
		return true;
	}
	
	@Override
	public Object clone ()
	{
		return duplicateSelf ();
	}
	
	public final boolean isBasic ()
	{
		return getSkillTemplate ().flags == 1;
	}
	
	public final void resetCooldown ()
	{
		nextReadyTime = Utlis.time () + cooldownTicks;
	}
	
	public final int calcMpCost (Char c)
	{
		// Example: 11 MP costs (440 + 99) / 100 = 5.
		if (skillIdCode == 49)
		{
			// Costs 40% of the current MP, rounded up
			return (int) ( (Math.max (0, c.mp) * 40L + 99L) / 100L);
		}
		else
		{
			// A negative base cost is clamped to zero.
			return Math.max (0, baseMpCost);
		}
	}
	
	public final ProcessorProfile getSkillTemplate ()
	{
		// An id outside the shared template array throws an index exception.
		return DataCenter.getInstance ().skillTemplates[skillIdCode];
	}
}
