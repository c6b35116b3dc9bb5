/*
 * Links a SkillCaster with a MapEntity and sets an integer and an optional sprite from the
 * caster's skill code when constructed.
 */
package unnamed;

public class ArcPathBuilder {
   public MapEntity handleTradeAction;
   public AnimatedSprite cancelTrade;
   public int comment;
   public SkillCaster ScreenRegistry;

   public ArcPathBuilder(SkillCaster skillCasterActor, MapEntity mapEntity) {
      this.ScreenRegistry = skillCasterActor;
      this.handleTradeAction = mapEntity;
      // Skill code 36 gets 50 and a new sprite; any other code gets 20 and leaves cancelTrade
      // null.
      if (skillCasterActor.skillIdCode == 36) {
         this.comment = 50;
         this.cancelTrade = new AnimatedSprite(390, 0, -18);
      } else {
         this.comment = 20;
      }
   }
}
