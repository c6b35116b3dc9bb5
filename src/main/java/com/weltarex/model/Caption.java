package com.weltarex.model;

import unnamed.ColorCodes;

/** Text captions and labels shown in the game's UI. */
public class Caption {
    /**
     * Each field here is public, static and non-final with no initializer. It reads null until
     * loadVN assigns it, any class can read or overwrite it directly, and a value written from
     * outside lasts only until loadVN runs again. Arrays are handed out as the very objects loadVN
     * builds, so writing into an element changes what every reader of that field sees.
     */
    public static String abandonQuest;
    public static String acceptFriendRequest;
    public static String acceptQuest;
    public static String acceptQuestSuffix;
    public static String acceptTermsRequired;
    /**
     * Four entries that loadVN takes from the same locals it uses for weaponAccessoryTypeLabels,
     * skipping the weapon. Entry k is therefore the same String as weaponAccessoryTypeLabels[k +
     * 1]: entry 0 matches entry 1 there, and entry 3 matches entry 4. Adding a weapon accessory
     * means extending both arrays.
     */
    public static String[] accessoryTypeLabels;
    public static String account;
    public static String[] accountInputLabels;
    public static String accountLabel;
    public static String accumulatedValueLabel;
    public static String accumulation;
    public static String accumulationLabel;
    public static String accumulationLevelLabel;
    public static String[] achievementCategories;
    public static String[] achievementPointTabs;
    public static String achievementPointsLabel;
    public static String actionRecorded;
    public static String activateSecurity;
    public static String[] activityGuideTabs;
    public static String[] activityNames;
    public static String activityNavigationClassHint;
    public static String activityNpcUnavailable;
    public static String activityPointsLabel;
    public static String activityPointsOrSuffix;
    public static String activityPointsSuffix;
    public static String activityPointsWord;
    public static String addFriend;
    public static String addPoints;
    public static String addSlots;
    public static String additionalPrefix;
    public static String additionalSaleFeePercent;
    public static String advancedCombatBookOffer;
    public static String advancedExplosiveTagReward;
    public static String advancedManualReward;
    public static String advancedTransferCharmRequired;
    /**
     * Seven entries. Index 0 is the keep-running choice, index 1 is a restart after 30 minutes,
     * and indices 2 to 6 are restarts after 1 to 5 hours, so an index i from 2 up means i - 1
     * hours; index 4 is the three-hour restart. The durations exist only in the text, so code
     * turning a choice into a delay has to follow this order.
     */
    public static String[] afkRestartOptions;
    /**
     * Three display modes, each starting with a dash and a space, listed from the standard screen
     * through a lighter one to a black screen.
     */
    public static String[] afkScreenModes;
    public static String afkSupport;
    public static String afterSaleSilverSuffix;
    public static String agree;
    public static String allQuestsCompleted;
    public static String allocatePotentialPointsHint;
    public static String allocateSkillPointsHint;
    public static String alreadyAtMaximumLevel;
    public static String amountSuffixTemplate;
    public static String andSuffix;
    /**
     * Two entries. The second has the same text as iosPaymentMethods[1], and the first names the
     * platform store, so the two payment lists line up index by index.
     */
    public static String[] androidPaymentMethods;
    public static String[] appearanceSlotLabels;
    public static String appointDeputy;
    public static String appointElder;
    public static String[] apprenticeshipRequestLines;
    public static String arena;
    public static String arenaInvitationSuffix;
    /**
     * Five entries holding the same String objects, in the same order, as clothingTypeLabels.
     * loadVN builds them in a separate array, though, so writing into a slot of one array leaves
     * the other unchanged.
     */
    public static String[] armorTypeLabels;
    public static String arms;
    public static String atKinkakuSuffix;
    public static String atPriceSuffix;
    /**
     * Nine entries. The first eight are plain decimal digits (100, 150, 200, 250, 300, 400, 500,
     * 600), so Integer.parseInt accepts them. The ninth is the unlimited choice written in words
     * and would make Integer.parseInt throw NumberFormatException. The step is 50 up to 300 and
     * 100 after that, so no single formula turns the index into the range.
     */
    public static String[] attackRangeOptions;
    /**
     * Nineteen entries. Indices 6 to 10 are the attack bonuses against the first five elements, in
     * elementNames order, and index 17 is the bonus against elementNames[5]. The bonus for
     * elementNames[e] therefore sits at 6 + e for e below 5, and at 17 for e = 5. The effects at
     * 11 to 15 and 18 are answered by reductions in defenseStatLabels.
     */
    public static String[] attackStatLabels;
    public static String attendance;
    public static String autoAcceptParty;
    public static String autoAttack;
    public static String autoCleanupEquipmentHint;
    public static String autoFollow;
    public static String autoFuseTo;
    public static String autoFusionRules;
    /**
     * Nine entries, each naming an upper stone level followed by "and below". Index i stands for
     * level i + 2, from level 2 at index 0 to level 10 at index 8. discardStoneLevelOptions also
     * starts at level 2 but reads "below", and pickupStoneLevelOptions counts upward, so the three
     * lists don't share index meanings.
     */
    public static String[] autoFusionStoneLevelOptions;
    public static String autoNavigate;
    /**
     * Six entries. Index 0 is a heading that ends in a colon, and indices 1 to 5 are the
     * individual pickup choices, so the choices occupy positions 1 to 5 and not 0 to 4.
     */
    public static String[] autoPickupLabels;
    public static String autoReconnectCountdown;
    public static String autoReconnecting;
    public static String autoSelect;
    /**
     * Eleven entries. The first three end with a colon, like labels for a value; the other eight
     * carry no colon.
     */
    public static String[] autoTrainingLabels;
    public static String autoUseBuaBacKhoa;
    public static String autoUseBuaPhanThan;
    public static String autoUseClonePotion;
    public static String autoUseDanViThu;
    public static String autoUseExp;
    public static String autoUseGinseng;
    public static String automaticSupport;
    public static String availableActivityPointsLabel;
    public static String availableGoldLabel;
    public static String availableGuildFundsLabel;
    public static String availableLabel;
    public static String awaitNextQuestUpdate;
    public static String backgroundMusic;
    public static String backupEquipment;
    public static String backupEquipmentSwapped;
    public static String bag;
    public static String battleMerit;
    public static String[] battlefieldTabs;
    /**
     * One of a set of short menu arrays (food, general shop, village travel, quiz, storage,
     * exchange, repeatable quest, ninja war, dungeon and medicine) that loadVN writes as plain
     * literals. Their lengths run from one entry (villageTravelMenu, repeatableQuestMenu) to six
     * (ninjaWarAndGuildMenu).
     */
    public static String[] beastAndArenaMenu;
    /**
     * Eleven entries whose first nine match blacksmithRefinementOptions word for word. The two
     * lists part at index 9: this one continues with two upgrade entries, while the other ends
     * with a single refinement entry. An index of 9 or more therefore means different actions in
     * the two lists.
     */
    public static String[] blacksmithOptions;
    public static String[] blacksmithRefinementOptions;
    public static String[] blessingActions;
    public static String boss;
    public static String bound;
    public static String boundGoldLabel;
    public static String boundGoldOrSuffix;
    public static String boundSilverAmount;
    public static String boundSilverCostLabel;
    public static String boundSilverExchange;
    public static String boundSilverLabel;
    public static String boundSilverReceivedLabel;
    public static String boundSilverRequired;
    public static String boundSilverSentenceSuffix;
    public static String boundSilverSuffix;
    public static String boundSuffix;
    public static String budgetSilver;
    public static String buy;
    public static String buyListing;
    public static String buyNow;
    public static String byakugan;
    public static String byakuganEquipmentRequirements;
    /**
     * Two entries that hold one caption split over two lines. The sharingan, rinnegan and myoboku
     * gem arrays have the same first word and differ only in the second.
     */
    public static String[] byakuganGemMultiline;
    public static String cancel;
    public static String cancelQuestAction;
    public static String cancelTrade;
    public static String cannotDeleteMailWithAttachments;
    public static String cannotSellEnhancedEquipment;
    public static String capturePrefix;
    public static String cardErrorPrefix;
    public static String changeElement;
    public static String changePassword;
    public static String changeServerAddress;
    public static String character;
    /**
     * Twenty-eight entries. Indices 11 to 20 are the per-slot equipment points in
     * clothing-then-weapon-accessory order: entry 11 + k matches clothingTypeLabels[k] for k below
     * 5, and entry 16 + k matches weaponAccessoryTypeLabels[k]. hokageEquipmentPointLabels covers
     * the same ten slots in the interleaved equipmentSlotLabels order instead, so the two arrays
     * can't share an index.
     */
    public static String[] characterAchievementLabels;
    public static String characterClass;
    public static String[] characterInfoCategories;
    public static String characterLabel;
    public static String characterLevelSuffix;
    public static String characterLimitReached;
    public static String characterName;
    public static String[] characterSummaryLabels;
    public static String charm;
    /**
     * Nine entries, with the same text at index 1 and index 8. The order differs from
     * chatSettingsLabels at index 3, which is the class channel here and system messages there,
     * and at index 7, which is cross-server here and the class channel there. One number must not
     * be used to index both arrays.
     */
    public static String[] chatChannelLabels;
    /**
     * Fourteen entries. Indices 0 to 7 are channel toggles and 8 to 13 are sound and chat-lag
     * options. Index 11 has the same text as backgroundMusic and index 13 the same as
     * soundEffects, but they are separate literals in loadVN.
     */
    public static String[] chatSettingsLabels;
    public static String[] chatTabs;
    /** Text built from the captions; loadVN clears it, since its entries were made from the old strings. */
    public static final java.util.Hashtable<Object, Object> checkedCache = new java.util.Hashtable<>();
    public static String chestDescription;
    public static String chooseActionToContinue;
    public static String claim;
    public static String claimAll;
    public static String claimAttachmentsBeforeDeleting;
    public static String claimChest;
    public static String claimReward;
    public static String claimWelfare;
    /**
     * Two display prices, bound silver first and gold second, in the same order as
     * clanSkillUpgradePrices. The amounts are grouped with commas inside the text, so
     * Integer.parseInt would reject them as written, and changing a price means editing the
     * string.
     */
    public static String[] clanSkillRemovalPrices;
    public static String[] clanSkillTabs;
    public static String[] clanSkillUpgradePrices;
    /**
     * Six entries. Index 0 is the "all" filter, and indices 1 to 5 name the classes in the same
     * order as the first five originalClassDescriptions, so filter i matches description i - 1.
     * The sixth class description has no filter entry here.
     */
    public static String[] classFilterLabels;
    public static String classLabel;
    public static String clientBrandName;
    public static String clientVersionLabel;
    public static String cloak;
    public static String cloakTitle;
    public static String cloakTitles;
    public static String clone;
    public static String closeEnglish;
    /**
     * Five clothing slot names, built in loadVN from locals it also uses for armorTypeLabels and
     * equipmentSlotLabels. Entry k here reappears as equipmentSlotLabels[2k].
     */
    public static String[] clothingTypeLabels;
    public static String collapseView;
    public static String colorBoxRequired;
    public static String completeQuest;
    public static String completedPrefix;
    public static String completedQuestFindNpcNote;
    public static String composeMail;
    public static String confirm;
    public static String confirmAbandonQuest;
    public static String confirmBindBackupEquipment;
    public static String confirmBindEquipment;
    public static String confirmBindFusedCostume;
    public static String confirmBindFusedStone;
    public static String confirmBindTransferredEquipment;
    public static String confirmBuyItemPrefix;
    public static String confirmChangeCharacter;
    public static String confirmClaimAllMail;
    public static String confirmCreateSecurityCode;
    public static String confirmDailyItemUse;
    public static String confirmDeleteConversationPrefix;
    public static String confirmDeleteMail;
    public static String confirmDeleteSecurityCode;
    public static String confirmDiscardDisablesAutoPickup;
    public static String confirmDiscardPrefix;
    public static String confirmExcessEnhancementStones;
    public static String confirmExitGame;
    public static String confirmExpandGemTypes;
    public static String confirmExpandInventory;
    public static String confirmExpandTailedBeastSkills;
    public static String confirmExpelMemberPrefix;
    public static String confirmExpelMemberSuffix;
    public static String confirmExtractGems;
    public static String confirmForgotSecurityCode;
    public static String confirmImageQualityRedownload;
    public static String confirmLeaveGuild;
    public static String confirmNavigateToActivity;
    public static String confirmPaidAdvertisement;
    public static String confirmPurchasePricePrefix;
    public static String confirmRedownloadData;
    public static String confirmRefineEquipment;
    public static String confirmRemoveEnhancement;
    public static String confirmReviveInPlace;
    public static String confirmSellItem;
    public static String confirmSilverPriceSuffix;
    public static String confirmSplitCostume;
    public static String confirmSwitchAccount;
    public static String confirmTrainManual;
    public static String confirmTransferGuildLeadership;
    public static String confirmUnlockCloneLimit;
    public static String confirmUnlockGuildSkill;
    public static String confirmUseUnboundSilver;
    public static String confirmationQuestionSuffix;
    public static String[] connectionErrorLines;
    public static String connectionFailed;
    public static String consecutiveOnlineResetHint;
    public static String consecutiveOnlineTimeLabel;
    public static String consecutiveTopUpDays;
    public static String consign;
    public static String consumedPrefix;
    public static String contentLabel;
    public static String continueAction;
    public static String contributeGuildFunds;
    public static String contributionLabel;
    public static String costume;
    public static String costumeFusionSuccessful;
    public static String costumeSplitSuccessful;
    /**
     * Eight entries that follow a three-bit pattern. Bit 1 hides the costume, bit 2 the fashion
     * layer and bit 4 the wings, so index 5 (1 + 4) hides costume and wings, and index 7 hides all
     * three. Index 0 hides nothing and has the same text as defaults.
     */
    public static String[] costumeVisibilityOptions;
    public static String craft;
    public static String craftingExperienceLabel;
    public static String craftingLevelLabel;
    /**
     * Ten entries. The first nine each state an activity-point cost followed by a material, and
     * the tenth holds no text. The amounts exist only as wording, so changing a cost means editing
     * the string.
     */
    public static String[] craftingMaterialRequirements;
    public static String createCharacter;
    public static String createGuild;
    public static String createGuildNameLabel;
    public static String createNew;
    public static String createParty;
    public static String crossServerChatCost;
    /**
     * Two two-line captions packed into one array: entries 0 and 1 form the crystal caption, and
     * entries 2 and 3 form the gem caption. Caption n uses entries 2n and 2n + 1.
     */
    public static String[] crystalAndGemMultiline;
    public static String[] crystalAndGoldExchangeMenu;
    public static String[] crystalBindingOptions;
    public static String[] crystalExchangeTabs;
    public static String crystalExchangeValue;
    public static String crystalSlotsFull;
    public static String[] currencyExchangeTabs;
    /**
     * Five lowercase names: gold, bound gold, silver, bound silver and crystal, with each unbound
     * form just before its bound form. goldCurrencyOptions and silverCurrencyOptions repeat the
     * gold and silver pairs capitalised, in the same unbound-then-bound order.
     */
    public static String[] currencyNames;
    public static String currentAmountPrefix;
    public static String currentBalanceLabel;
    public static String currentLevelLabel;
    public static String customMovement;
    public static String dailyCaptureAttemptsSuffix;
    public static String dailyQuests;
    public static String damageDodged;
    /**
     * Two lines of one message. Only the first holds a '#', which loadVN leaves as literal text
     * for whatever shows the message to replace.
     */
    public static String[] dataUpdateMessageLines;
    public static String daysPrefix;
    public static String daysSuffix;
    public static String declineFriendRequest;
    public static String[] decompositionWarningLines;
    public static String deductedPrefix;
    public static String defaultCostumeAppearanceHint;
    public static String defaults;
    public static String[] defenseStatLabels;
    public static String delete;
    public static String deleteAction;
    public static String deleteInvitations;
    public static String deleteRead;
    public static String deleteSecurityCode;
    public static String deleteSelected;
    public static String deliveryItemsLabel;
    public static String deposit;
    public static String details;
    public static String directKeyboardInput;
    public static String disableAutoReconnect;
    public static String disableAutoScroll;
    public static String disbandParty;
    public static String discard;
    /**
     * Fourteen entries reading "below level n". Index i stands for level i + 2, so index 0 is
     * below level 2 and index 13 is below level 15.
     */
    public static String[] discardStoneLevelOptions;
    /**
     * Four entries: old-price and new-price labels that end in a space, a remaining-purchases line
     * with a '#' for the count, and a sold-out text.
     */
    public static String[] discountPriceLabels;
    public static String dismissOfficer;
    public static String dispelCurseCodePrompt;
    public static String[] displaySettingsTabs;
    public static String distribute;
    public static String doNotShowAgain;
    public static String dodge;
    public static String doneUppercase;
    public static String doubleDailyWelfareUntil;
    public static String downloadProgressLabel;
    public static String downloadingImages;
    public static String drawResult;
    public static String duel;
    public static String duelDrawSuffix;
    public static String duelInvitationSuffix;
    public static String duelMode;
    public static String duelStartedSuffix;
    public static String duelWinnerSuffix;
    public static String[] dungeonAndRinneganMenu;
    public static String dungeonEntryCountLabel;
    public static String duplicateFusionCostume;
    public static String duration;
    /**
     * Six time units from largest to smallest: month, week, day, hour, minute, second. Index 0 is
     * the month and index 5 the second.
     */
    public static String[] durationUnitNames;
    public static String element;
    public static String elementCounterBonus;
    public static String elementCounterReduction;
    public static String elementLabel;
    /**
     * Six element names. The first five are the elements that attackStatLabels (indices 6 to 10)
     * and defenseStatLabels (indices 0 to 4) list in this same order. The sixth, at index 5,
     * appears apart from them at attackStatLabels[17] and defenseStatLabels[18]. Reordering this
     * array without the other two breaks that correspondence.
     */
    public static String[] elementNames;
    public static String elite;
    public static String emailLabel;
    public static String emptyMailSubject;
    public static String[] emptyOptions;
    public static String enableAutoScroll;
    public static String endsAtPrefix;
    public static String enhancedEquipment;
    public static String enhancementActivation;
    public static String enhancementCharm;
    public static String enhancementCharmChanceHint;
    public static String enhancementFailed;
    public static String enhancementLevelDecreased;
    public static String enhancementLevelsTransferred;
    public static String enhancementSuccessful;
    public static String enhancementTransferred;
    public static String enhancementWord;
    public static String enterAnnouncement;
    public static String enterCurrencyAmount;
    public static String enterDuelOpponent;
    public static String enterEvenGoldAmount;
    public static String enterFriendName;
    public static String enterGame;
    public static String enterGiftCode;
    public static String enterGoldExchangeRate;
    public static String enterGuildName;
    public static String enterGuildSilver;
    public static String enterMailContent;
    public static String enterRecipientName;
    public static String enterSalary;
    public static String enterSilver;
    public static String enterSilverAmount;
    public static String enterSubject;
    public static String enterWager;
    public static String equipment;
    public static String equipmentAndGemRequired;
    public static String equipmentEnhancementMaxed;
    public static String equipmentEnhancementRemoved;
    public static String equipmentLeveledUp;
    public static String equipmentLockHint;
    /**
     * Fifteen entries. Index 0 is the "all" filter, and index i from 1 to 14 reads "under i + 1
     * lines", so index 1 is under two lines and index 14 under fifteen.
     */
    public static String[] equipmentOptionCountFilters;
    /**
     * Four rank names. The same words appear inside the per-rank exchange and element-change
     * prompts and the token captions, for instance selectKazekageExchangeEquipment, but loadVN
     * writes those prompts as whole literals rather than building them from this array.
     */
    public static String[] equipmentRankNames;
    public static String equipmentRefined;
    /**
     * Two tabs whose texts equal characterInfoCategories[0] and characterInfoCategories[1].
     */
    public static String[] equipmentSetTabs;
    /**
     * Ten slots built in loadVN by interleaving two lists: entry 2k is clothingTypeLabels[k] and
     * entry 2k + 1 is weaponAccessoryTypeLabels[k]. For example, entry 4 is the gloves caption
     * (clothing 2) and entry 5 the hook caption (accessory 2).
     */
    public static String[] equipmentSlotLabels;
    public static String equipmentUnchanged;
    public static String escortHomeTemplate;
    public static String escortSuffix;
    public static String eventActiveStyled;
    public static String eventEnded;
    public static String eventEndedStyled;
    public static String eventItems;
    public static String eventRewardOnceHint;
    public static String[] eventRewardTabs;
    public static String[] eventTabs;
    public static String eventUpcomingStyled;
    public static String events;
    public static String excessMaterialsWarning;
    public static String exchangeBook;
    public static String exchangeBoundSilverSuffix;
    public static String exchangeLabel;
    public static String exchangeTokens;
    public static String exhaustedPlayTimePenalty;
    public static String exitGame;
    public static String expPrefix;
    public static String expand;
    public static String expandView;
    public static String expelMember;
    public static String experience;
    public static String experienceLabel;
    public static String expiryLabel;
    public static String explosiveTag;
    public static String[] explosiveTagExchangeTabs;
    public static String explosiveTagMaterialsRequired;
    public static String explosiveTagMaxed;
    public static String fastTravel;
    public static String featureRequiresClass;
    public static String feeLabel;
    public static String find;
    public static String findAndSealTarget;
    public static String findLostChild;
    public static String findNpc;
    public static String findNpcPrefix;
    public static String fireWill;
    public static String fireWillSuffix;
    public static String firstSideQuestPrefix;
    public static String fixedMovement;
    public static String flute;
    public static String[] foodAndForestMenu;
    public static String foodDepleted;
    public static String[] foodShopTabs;
    public static String forgotSecurityCode;
    public static String freePlayTimeLabel;
    public static String freePlayTimeLevelRequirement;
    public static String freePlayTimeUsageHint;
    public static String friendAction;
    public static String friendInvitationSuffix;
    public static String friendInvitationsDeleted;
    public static String friendRequestReceivedSuffix;
    /**
     * Ten plain ASCII entries numbered 1 to 10 in their text, so index i reads as slot i + 1.
     * Unlike the other captions here, they carry no diacritics.
     */
    public static String[] friendSlotLabels;
    public static String friends;
    public static String fullEnhancementSetPrefix;
    public static String fullyTrainedManualsRequired;
    public static String fuse;
    public static String fusedCostumeRequired;
    public static String fusedStoneLevelPrefix;
    public static String fusedWith;
    public static String fusionSlotsFull;
    public static String gameError;
    public static String gameSpeedExceeded;
    public static String gameTitle;
    public static String gemExpansionLevelRequirement;
    public static String gemSlotsFull;
    public static String gemSocketSuccessful;
    public static String gemTypeExpansionLimit;
    public static String gemWord;
    /**
     * Two entries. The honorific arrays near the end of loadVN (youngHonorifics, seniorHonorifics,
     * siblingHonorifics, teacherHonorifics and the lowercase pairs) also hold two entries each,
     * with the form for the first gender here listed first. One gender index therefore selects
     * consistently across all of them.
     */
    public static String[] genderNames;
    public static String generalChatFilterPrompt;
    public static String[] generalShopAndDailyQuestMenu;
    public static String[] generalShopTabs;
    public static String gift;
    public static String gloves;
    public static String goBack;
    public static String[] goldCurrencyOptions;
    public static String goldExchangeRatePrefix;
    public static String goldFeeTemplate;
    public static String goldLabel;
    public static String goldPurchaseAmountLabel;
    public static String goldRequired;
    public static String goldSuffix;
    /**
     * Five entries from 100 to 500 in steps of 100, so index i names (i + 1) * 100; index 2 is
     * 300. The amount exists only in the text.
     */
    public static String[] goldTopUpOptions;
    public static String goldWord;
    public static String good;
    public static String[] googlePlayTopUpOffers;
    public static String greeting;
    public static String greetingSuffix;
    public static String group;
    public static String guide;
    public static String guild;
    public static String guildAnnouncement;
    public static String guildCreationDateLabel;
    public static String guildDeputy;
    public static String guildElder;
    public static String guildFundsLabel;
    public static String guildInvitationSuffix;
    public static String guildJoinRequestSuffix;
    public static String guildLabel;
    public static String guildLeader;
    public static String guildLevelLabel;
    public static String guildList;
    public static String guildLockHint;
    public static String[] guildManagementTabs;
    public static String guildNameLabel;
    public static String guildRoleLabel;
    public static String guildSkillLevelRequirement;
    public static String guildTitle;
    public static String hasAttachment;
    public static String headband;
    public static String hiddenActivationLabel;
    public static String hide;
    public static String hideAura;
    public static String hideEffects;
    public static String hideOtherPlayers;
    public static String hideSusanoEffect;
    public static String hideTitle;
    public static String highImageQuality;
    public static String highestServerRankPrefix;
    public static String hokageCloak;
    /**
     * Ten entries in equipmentSlotLabels order, alternating a clothing slot with a weapon
     * accessory slot. Entry k here and equipmentSlotLabels[k] therefore name the same slot, while
     * characterAchievementLabels lists these points in a different order.
     */
    public static String[] hokageEquipmentPointLabels;
    public static String holdMicrophoneLonger;
    public static String hook;
    public static String hours;
    public static String hoursPrefix;
    public static String hpLabel;
    /**
     * Seven entries naming potion levels 60, 55, 50, 40, 30 and 20 "and below", then level 10
     * alone. The step shrinks from 10 to 5 at the top and the last entry has no "and below", so
     * the level can't be computed from the index.
     */
    public static String[] hpPotionLevelOptions;
    public static String hpPotionsDepleted;
    public static String identify;
    public static String ignoreResistanceSuffix;
    public static String imageQuality;
    public static String inbox;
    public static String information;
    public static String injuredByPrefix;
    public static String injuredBySuffix;
    public static String insertCostumeToSplit;
    public static String insertEnhancedEquipment;
    public static String insertEquipmentAndMatchingGem;
    public static String insertEquipmentAndTransferCharm;
    public static String insertEquipmentForDecomposition;
    public static String insertEquipmentToEnhance;
    public static String insertEquipmentToExtractGems;
    public static String insertExplosiveTagAndCrystal;
    public static String insertHokageEquipmentPrefix;
    public static String insertManualFragments;
    public static String insertManualToTrain;
    public static String insertRefinementMaterials;
    public static String insertSixPathsEquipment;
    public static String insertStoneAndEquipment;
    public static String insertStonesToFuse;
    public static String inspectCharacter;
    public static String insufficientAutoFusionSilver;
    public static String insufficientGuildSkillFunds;
    public static String insufficientListingFee;
    public static String insufficientPrefix;
    public static String insufficientPurchaseSilver;
    public static String insufficientRamAppClosureHint;
    public static String insufficientSkillMp;
    public static String insufficientTransferSilver;
    public static String intermediateTransferCharmRequired;
    public static String invalidAnnouncement;
    public static String invalidGuildFundsInput;
    public static String invalidInput;
    public static String invalidItemUseQuantity;
    public static String invalidMailSubject;
    public static String invalidRecipientName;
    public static String invalidSalaryInput;
    public static String invalidSalePrice;
    public static String invalidShortcutKey;
    public static String invalidValue;
    public static String inventoryExpansionItemHint;
    public static String investment;
    public static String investmentPrice;
    public static String investmentRewardHint;
    public static String[] investmentTabs;
    public static String inviteToGuild;
    public static String inviteToParty;
    public static String invoiceLabel;
    public static String[] iosPaymentMethods;
    public static String isSuffix;
    public static String[] itemDeliveryTabs;
    public static String itemLevel;
    public static String itemListedForSale;
    public static String itemQuantityLabel;
    public static String itemSlotsFull;
    public static String itemStatsMaxed;
    public static String itemType;
    public static String itemUseRewardPrefix;
    public static String itemsForSale;
    public static String joinClassRequired;
    public static String kagePotionRestrictionFirstLine;
    public static String kagePotionRestrictionSecondLine;
    public static String kagePotionRestrictionThirdLine;
    public static String kazekageToken;
    public static String kickFromParty;
    public static String largeActivityPotionDescription;
    public static String largeBoundGoldDescription;
    public static String largeSilverBarDescription;
    public static String largeStoneDescription;
    public static String leadsToSuffix;
    public static String leafVillage;
    public static String leave;
    public static String leaveArea;
    public static String leaveGuild;
    public static String leaveParty;
    public static String levelEighteenSocketFee;
    public static String levelEnglish;
    public static String levelFortyHokageWeaponRequired;
    public static String levelFourEnhancementSetIncomplete;
    public static String levelPrefix;
    public static String levelSeventeenSocketFee;
    public static String levelTenRequired;
    public static String levelUp;
    public static String levelWord;
    public static String list;
    public static String listForSale;
    public static String listingDurationLabel;
    /**
     * Five durations in hours: 8, 16, 24, 48 and 72. The step changes after index 2, so an hour
     * count has to be read from a table in this order rather than computed from the index.
     */
    public static String[] listingDurationOptions;
    public static String listingFeeLabel;
    public static String listingPriceLabel;
    /**
     * Ten entries that line up index by index with originalCharacterNames. The tenth entry has the
     * same text in both arrays.
     */
    public static String[] localizedCharacterNames;
    /**
     * Six class descriptions parallel to originalClassDescriptions. In the first five, only the
     * teacher line at the end differs, and the sixth entry is identical in both arrays. Each is
     * one String with \n between its lines.
     */
    public static String[] localizedClassDescriptions;
    /**
     * 138 entries, the same count as originalNpcNames, paired by index. A few entries carry the
     * same text in both arrays. Some localized texts occur more than once (several short names
     * repeat), so a reverse lookup from a localized name to its original finds only the first
     * matching index.
     */
    public static String[] localizedNpcNames;
    public static String lock;
    public static String lockParty;
    public static String[] loginInputLabels;
    /**
     * Six entries assembled in loadVN: index 0 is the events caption, indices 1 and 4 are taken
     * from quickSettingsOptions, and the other three are literals.
     */
    public static String[] loginQuickMenuOptions;
    public static String lossResult;
    public static String lost;
    public static String lowHpAutoSkillHint;
    public static String lowImageQuality;
    public static String luck;
    public static String luckyMoney;
    public static String mailAttachmentLabel;
    public static String mailFeeLabel;
    public static String mailItemLabel;
    public static String mailRecipientLabel;
    public static String mailRemainingPrefix;
    public static String mailSenderLabel;
    public static String mailSent;
    public static String mailSilverTransferLimit;
    public static String mailSubjectLabel;
    public static String mailboxLimitHint;
    public static String mainQuestPrefix;
    public static String maintenance;
    public static String manual;
    public static String[] manualExchangeTabs;
    public static String[] manualMultiline;
    public static String manualSlotsFull;
    public static String manualTierProgressionHint;
    public static String[] mapTabs;
    public static String market;
    public static String match;
    public static String matchDurationPrefix;
    public static String matchUpgradeGemToEquipment;
    public static String matchingEquipmentGem;
    public static String maximumGemTypes;
    public static String maximumLevelReached;
    public static String maximumRefinementOptionHint;
    public static String[] medicineAndTrainingMenu;
    public static String[] medicineShopTabs;
    public static String mediumActivityPotionDescription;
    public static String mediumBoundGoldDescription;
    public static String mediumImageQuality;
    public static String mediumSilverBarDescription;
    public static String mediumStoneDescription;
    public static String member;
    public static String memberCountLabel;
    public static String messages;
    public static String microphonePermissionRequired;
    public static String microphoneSetupRequired;
    public static String microphoneUnavailable;
    public static String minimumBalanceWarning;
    public static String minimumEnhancementChanceRequired;
    public static String minimumFreeRamRequirement;
    /**
     * Eight free-memory thresholds in rising order: 350M, 450M, 550M, 750M, 850M, 1GB, 1,1GB and
     * 1,2GB. The last two use a comma as the decimal mark. The gaps are uneven, so the index gives
     * only the position, not the size.
     */
    public static String[] minimumRamOptions;
    public static String minutes;
    public static String mizukageToken;
    public static String monthlyCard;
    public static String monthlyCardDailyReward;
    public static String monthlyCardDurationHint;
    public static String monthlyCardExpiryLabel;
    public static String monthlyCardImmediateReward;
    public static String monthlyCardPrice;
    public static String monthlyCardRewardsLabel;
    public static String mpLabel;
    public static String mpPotionsDepleted;
    public static String muteMember;
    public static String[] myobokuGemMultiline;
    public static String myobokuToken;
    public static String name;
    public static String[] nearExpiryLines;
    public static String nearbyNpcList;
    public static String neutralTerritorySuffix;
    public static String newManualCreated;
    public static String newPasswordLabel;
    public static String newYearGreeting;
    public static String newest;
    public static String next;
    public static String nextLevelLabel;
    public static String ninjaBag;
    /**
     * Five entries from 10x to 50x, so index i reads (i + 1) * 10; index 3 is 40x.
     */
    public static String[] ninjaBossLevelOptions;
    public static String ninjaBossNearby;
    public static String ninjaBossUnavailable;
    public static String[] ninjaWarAndGuildMenu;
    public static String noAttackSkill;
    public static String noAvailableQuests;
    public static String noDiscountEvent;
    public static String noGuildLabel;
    public static String noMailToDelete;
    public static String noNearbyParty;
    public static String noSelection;
    public static String noTailedBeast;
    public static String notAvailable;
    public static String notification;
    public static String notificationSenderName;
    public static String npcList;
    public static String[] npcServiceNames;
    public static String ofGuildSuffix;
    public static String offlineDurationPrefix;
    public static String offlineExperiencePrefix;
    public static String offlineTrainingHint;
    public static String oldPasswordLabel;
    public static String onlineOnly;
    public static String onlineRewardLevelLabel;
    public static String opponentCancelledRevengeSuffix;
    public static String optimizationSettingsLabel;
    public static String optimizeAfk;
    public static String orSuffix;
    public static String orTanto;
    public static String ordinal;
    public static String[] originalCharacterNames;
    public static String[] originalClassDescriptions;
    public static String[] originalNpcNames;
    public static String paidPlayTimeLabel;
    public static String participationDeadlineLabel;
    public static String party;
    public static String partyAction;
    public static String partyChat;
    public static String partyFullSuffix;
    public static String partyInvitationSuffix;
    public static String partyJoinRequestSuffix;
    public static String partyLeader;
    /**
     * Fourteen entries that mix section titles, field labels ending in a colon, action names and,
     * at index 13, a full sentence for having no party. Indices 6 and 7 have the same text as
     * leaveParty and lockParty.
     */
    public static String[] partyManagementLabels;
    public static String partyMembersSuffix;
    public static String[] partySearchTabs;
    public static String partySizeTitle;
    public static String partySummaryPrefix;
    public static String partySupportRangeLabel;
    public static String paySalary;
    /**
     * Five entries in the same order as rankingPointCategories, each with a period marker added:
     * the first four are weekly, the last monthly. Index k here and index k there name the same
     * ranking.
     */
    public static String[] periodicRankingCategories;
    public static String permanent;
    public static String permanentCardDailyReward;
    public static String permanentCardDailyRewardHint;
    public static String permanentCardDurationHint;
    public static String permanentCardImmediateReward;
    public static String permanentCardPrice;
    public static String permanentCardRewardsLabel;
    public static String pet;
    /**
     * Twelve entries. Index 0 picks up every stone; indices 1 to 10 pick up level i + 1 and above,
     * so index 1 means level 2 and index 10 means level 11; index 11 picks up level 12 only.
     */
    public static String[] pickupStoneLevelOptions;
    public static String pkLevelSuffix;
    public static String playAgain;
    public static String pleaseWait;
    public static String pleaseWaitForRequest;
    public static String pleaseWaitMoment;
    public static String points;
    public static String pointsSuffix;
    public static String populationLabel;
    public static String positionLabel;
    public static String[] potentialAllocationGuides;
    /**
     * Four entries: three numbered sets and a final "All" entry. Set n sits at index n - 1, and
     * the last index is not a set.
     */
    public static String[] potentialPresetLabels;
    /**
     * Five entries: the remaining-points label, then four stat labels in the same order as the
     * stat lines inside each potentialAllocationGuides text. Stat k of a guide, counting from 0,
     * is labelled by index k + 1.
     */
    public static String[] potentialStatLabels;
    public static String[] potentialStatTabs;
    public static String[] potionTabs;
    public static String[] prepaidCardInputLabels;
    public static String preview;
    public static String price;
    public static String priceLabel;
    public static String privateChat;
    /**
     * A two-row table. Row 0 holds four section titles and row 1 the four matching guide texts, so
     * the title at [0][i] goes with the text at [1][i]. A title added to one row without a text in
     * the other would put the rows out of step.
     */
    public static String[][] progressionGuideEntries;
    public static String purchaseListing;
    public static String purchasePriceLabel;
    public static String purchased;
    public static String quantityLabel;
    public static String questBoard;
    public static String questFindNpcNote;
    public static String[] questGuideTabs;
    public static String questLabel;
    public static String questLevelRequirement;
    public static String questLevelRequirementIndented;
    public static String questRewardLabel;
    public static String questTitle;
    public static String quests;
    /**
     * Five entries. loadVN also copies index 1 (keyboard) and index 3 (settings) into
     * loginQuickMenuOptions, so changing the text at those positions here calls for the same
     * change there.
     */
    public static String[] quickSettingsOptions;
    public static String[] quizAndWeeklyRewardMenu;
    public static String randomRefinementOptionHint;
    public static String rank;
    public static String rankGifts;
    public static String rankOffer;
    public static String rankQuickAccess;
    /**
     * Seven entries, each naming in brackets the rank that unlocks it: ranks 1, 1, 2, 3, 4, 5 and
     * 6 in order. From index 1 on, the rank equals the index. The rank number exists only in the
     * text.
     */
    public static String[] rankQuickAccessOptions;
    public static String rankRequirement;
    public static String[] rankRewardTabs;
    public static String rankingAchievementPoints;
    public static String[] rankingCategories;
    public static String rankingClass;
    public static String rankingEventNotOpen;
    public static String rankingGuild;
    public static String rankingLevel;
    public static String rankingName;
    /**
     * Five entries that periodicRankingCategories repeats in this order. rankingCategories is a
     * different list: it starts with a top-player ranking and ends with the guild ranking.
     */
    public static String[] rankingPointCategories;
    public static String rankings;
    public static String ratePerGold;
    public static String receiveRewardSuffix;
    public static String receivedAmountPrefix;
    public static String receivedPrefix;
    public static String recentRecipients;
    public static String recommended;
    public static String recordingVoiceMessage;
    public static String recoverPassword;
    public static String redLingzhiDurationPrefix;
    public static String refineAction;
    public static String refinement;
    public static String refinementStoneMultiline;
    public static String refreshVerificationCode;
    public static String register;
    public static String registerAccount;
    public static String registerAccountAction;
    public static String[] relationshipTabs;
    public static String relationships;
    public static String remaining;
    public static String remainingPrefix;
    public static String rememberSecurityCode;
    public static String reminder;
    public static String reminderSenderName;
    public static String remove;
    public static String removeEnemy;
    public static String removeFriend;
    public static String[] repeatableQuestMenu;
    public static String repeatableQuestPrefix;
    public static String reply;
    public static String reportBug;
    public static String reportSubjectLabel;
    public static String reportTypeLabel;
    public static String request;
    public static String requestGuildMembership;
    public static String requestJoin;
    public static String requestPartyMembership;
    public static String requiredAmountTemplate;
    public static String requiredFireWillLabel;
    public static String requiredGenderLabel;
    public static String requiredLevelLabel;
    public static String requiredLevelNotMet;
    public static String requiredPrefix;
    public static String requiredWord;
    public static String requirementMet;
    public static String requirementNotMet;
    public static String requirementPrefix;
    public static String resetPoints;
    public static String retry;
    public static String retryAfterPrefix;
    public static String revenge;
    public static String revengeCancelled;
    public static String revengeEnabledPrefix;
    public static String revengeMode;
    public static String revengeStartedAgainstYouSuffix;
    public static String[] revivalOptions;
    public static String rewardPrefix;
    public static String rewards;
    public static String rinnegan;
    public static String rinneganEquipmentRequirements;
    public static String[] rinneganGemMultiline;
    public static String rope;
    public static String sage;
    public static String salaryRecipientLabel;
    public static String saleDuration;
    public static String salePriceLabel;
    public static String saleQuantity;
    /**
     * Eight entries: six fixed resolutions from 400x240 up to 1600x900, then a full-screen entry,
     * then a last entry asking the player to choose. Only the first six contain a width and
     * height.
     */
    public static String[] screenResolutionOptions;
    public static String seal;
    public static String searchByLabel;
    public static String secondGemExpansionLevelRequirement;
    public static String secondSideQuestPrefix;
    public static String seconds;
    public static String secondsSuffix;
    public static String security;
    public static String securityCodeLabel;
    public static String securityRemovalCountdownPrefix;
    public static String securityUnlocked;
    public static String select;
    public static String selectAccessoryType;
    public static String selectAll;
    public static String selectAttachmentFromBag;
    public static String selectClothingType;
    public static String selectCostumeAppearanceHint;
    public static String selectCostumeToSplit;
    public static String selectCostumesToFuse;
    public static String selectElement;
    public static String selectEnhancementMaterials;
    public static String selectEquipmentForCrystals;
    public static String selectEquipmentToDecompose;
    public static String selectEquipmentToExtract;
    public static String selectExplosiveTagMaterials;
    public static String selectFusionStones;
    public static String selectItemToSell;
    public static String selectKazekageElementEquipment;
    public static String selectKazekageExchangeEquipment;
    public static String selectMethodLabel;
    public static String selectMizukageElementEquipment;
    public static String selectMizukageExchangeEquipment;
    public static String selectNewElement;
    public static String selectOneRefinementOption;
    public static String selectSageElementEquipment;
    public static String selectSageExchangeEquipment;
    public static String selectServerTitle;
    public static String selectSocketMaterials;
    public static String selectTopUpAmount;
    public static String selectTsuchikageElementEquipment;
    public static String selectTsuchikageExchangeEquipment;
    public static String sell;
    public static String seller;
    public static String sellerAndPrice;
    public static String sellerName;
    public static String sendGuildMail;
    public static String sendMail;
    public static String sendMailAction;
    public static String sendPrivateMail;
    public static String sendUppercase;
    public static String[] seniorHonorifics;
    public static String[] seniorHonorificsLowercase;
    public static String seriouslyInjured;
    public static String server;
    public static String[] serverAddressLabels;
    public static String[] serverBadges;
    public static String serverDisconnected;
    public static String serverInvestmentCountLabel;
    public static String serverInvestmentRewardHint;
    public static String serverMonthlyCardPurchasesLabel;
    public static String serverMonthlyCardRewardHint;
    public static String serverRankRewardHint;
    public static String serverRankRewardRules;
    public static String serverTotalRankLabel;
    public static String settings;
    public static String[] settingsTabs;
    public static String sharingan;
    public static String sharinganEquipmentRequirements;
    public static String[] sharinganGemMultiline;
    public static String shellsSuffix;
    public static String shirt;
    public static String shoes;
    public static String shop;
    public static String[] shopCategories;
    /**
     * Twenty-one entries. Indices 0 to 15 are attack slots numbered 1 to 16, so slot n is at n -
     * 1. Indices 16 to 19 are the up, down, left and right moves, and index 20 changes the target.
     */
    public static String[] shortcutActionLabels;
    public static String shortcutAssignedSuffix;
    public static String shortcuts;
    public static String[] siblingHonorifics;
    /**
     * Nineteen entries with repeated texts: the settings entry appears at index 2 and 12, and the
     * home-page entry at 3 and 18. A lookup by text returns the first position, so code has to
     * tell these entries apart by index.
     */
    public static String[] sideMenuOptions;
    public static String sideQuestPrefix;
    public static String silverCostLabel;
    public static String[] silverCurrencyOptions;
    public static String silverFeeTemplate;
    public static String silverLabel;
    public static String[] silverOnlyCurrencyOptions;
    public static String silverOrSuffix;
    public static String silverSuffix;
    public static String singleTopUpRequirementFirstLine;
    public static String singleTopUpRequirementSecondLine;
    public static String sixPaths;
    public static String[] skillDescriptionLabels;
    public static String skillInformationHidden;
    public static String skillLevelLabel;
    public static String skillRemovalCurrencyHint;
    public static String skillUpgradeCurrencyHint;
    /**
     * Ten entries, of which the first seven carry text. Index 2 has the same text as start and
     * index 6 the same as next. Indices 3 and 5 differ only in the case of their first letter.
     */
    public static String[] slotMachineLabels;
    public static String smallActivityPotionDescription;
    public static String smallBoundGoldDescription;
    public static String smallSilverBarDescription;
    public static String smallStoneDescription;
    public static String socket;
    public static String sort;
    public static String sortByLabel;
    public static String soundEffects;
    public static String[] specialEquipmentShopTabs;
    /**
     * Four entries copied from pet, manual, cloak and explosiveTag at the moment loadVN builds the
     * array, so reassigning one of those fields later leaves the array unchanged. The order
     * differs from specialEquipmentShopTabs, which also has entries this array lacks.
     */
    public static String[] specialEquipmentTypeLabels;
    public static String specialSkillUpgradeCurrencyHint;
    public static String specialSkillUpgradePrice;
    public static String spectate;
    public static String spinAgain;
    public static String spinCountLabel;
    public static String split;
    public static String splitAll;
    public static String splitItem;
    public static String stackable;
    public static String start;
    public static String startsAtPrefix;
    public static String statistics;
    public static String[] statusEffectDurationLabels;
    public static String stayHere;
    public static String stoneLevelLimitExceeded;
    public static String stoneLevelSuffix;
    public static String stoneSlotsFull;
    public static String stoneVillage;
    public static String storage;
    public static String[] storageAndStayMenu;
    public static String storageLockHint;
    public static String storeItem;
    public static String[] subscriptionCardTabs;
    public static String successRateLabel;
    public static String summon;
    public static String superCombatBookOffer;
    public static String susano;
    public static String systemKeyboard;
    public static String systemName;
    public static String systemSenderName;
    /**
     * Ten levels with a multiplier in brackets from 1x to 10x, so index i carries (i + 1)x; index
     * 8 is 9x.
     */
    public static String[] tailedBeastLevelOptions;
    public static String tailedBeastTerritoryActivityHint;
    public static String targetNotInZone;
    public static String[] teacherHonorifics;
    public static String terms;
    public static String termsOfService;
    public static String territoryCountSuffix;
    public static String territoryLevelSuffix;
    public static String territoryOccupyingGuild;
    public static String territoryTrainingRules;
    public static String timePrefix;
    public static String timeRemainingSuffix;
    public static String titles;
    public static String todayOnlineTimeLabel;
    public static String todaySpendingLabel;
    public static String todayTopUpLabel;
    public static String topUpAccumulation;
    public static String topUpGiftRequirementFirstLine;
    public static String topUpGiftRequirementSecondLine;
    public static String topUpGifts;
    public static String topUpGold;
    public static String topUpPriceList;
    public static String topUpRates;
    public static String topUpRewardRules;
    public static String[] topUpRewardTabs;
    public static String totalLabel;
    public static String totalTopUpLabel;
    public static String[] tournamentRoundLabels;
    public static String trade;
    public static String tradeCompleted;
    public static String tradeInvitationSuffix;
    public static String tradeSlotsFull;
    public static String train;
    public static String trainManual;
    public static String training;
    public static String trainingActivation;
    public static String trainingSuccessfulPrefix;
    public static String transfer;
    public static String transferCharm;
    public static String transferGuildLeadership;
    public static String transferLevelRequirementHint;
    public static String transferLevelTooLow;
    public static String transferMaterialsRequired;
    public static String transferPartyLeadership;
    public static String transferSameTypeRequiredHint;
    public static String transferSilver;
    public static String transferSuccessful;
    public static String transferTypeMismatch;
    public static String transferredPotionConsumedHint;
    public static String[] treasureAndCraftingTabs;
    public static String treasureChestReward;
    public static String treasureLocationLabel;
    public static String trousers;
    public static String tryLuck;
    public static String tsuchikageToken;
    public static String tsunadeNearby;
    public static String twoDifferentCostumesRequired;
    public static String twoDifferentManualsRequired;
    public static String twoStonesRequired;
    public static String unbound;
    public static String unboundCrystalsSuffix;
    public static String unenhancedEquipment;
    public static String unlearnedSuffix;
    public static String unlockLimit;
    public static String unlockSecurity;
    public static String unlockSkill;
    public static String unlocked;
    public static String unlockedGemTypeCount;
    public static String unluckyResult;
    public static String unmuteMember;
    /**
     * Six entries with the same text. loadVN writes them as separate literals, but identical
     * compile-time literals resolve to one interned String.
     */
    public static String[] unopenedSlotLabels;
    public static String upgrade;
    public static String upgradeSuccessful;
    public static String use;
    public static String useBoundSilver;
    public static String useItem;
    public static String useMultiple;
    public static String useSilver;
    public static String useSkillAgain;
    public static String useSupport;
    public static String usedSlotsLabel;
    public static String verificationCodeLabel;
    public static String versionLabel;
    public static String veryLowImageQuality;
    public static String victory;
    public static String view;
    public static String viewAll;
    public static String viewPlayerInfo;
    public static String viewZonePrefix;
    /**
     * Three entries: an "all" entry, then two village names with the same text as stoneVillage and
     * leafVillage, in that order.
     */
    public static String[] villageFilterOptions;
    public static String[] villageTravelMenu;
    public static String virtualKeyboard;
    public static String wagerSilver;
    public static String waitSeconds;
    public static String waitingPrefix;
    public static String weapon;
    public static String[] weaponAccessoryTypeLabels;
    /**
     * Seven day names starting with Monday at index 0 and ending with Sunday at index 6.
     * java.util.Calendar numbers Sunday 1 through Saturday 7, so the index here is (dayOfWeek + 5)
     * % 7: Sunday (1) gives 6 and Monday (2) gives 0.
     */
    public static String[] weekdayNames;
    public static String weeklyChestDescription;
    public static String weeklyContributionLabel;
    public static String weeklySpendingLabel;
    public static String weeklyTopUpLabel;
    public static String welfare;
    public static String[] welfareActivityTabs;
    public static String wheelChanceMultiplierSuffix;
    public static String wheelOneStarBonus;
    public static String wheelPointRewardRules;
    public static String wheelPointTotal;
    public static String wheelRewardLabel;
    /**
     * Nine entries whose text starts with the tier number in brackets, from tier 1 at index 0 to
     * tier 9 at index 8, so tier n is at n - 1.
     */
    public static String[] wheelRewardTierLabels;
    public static String wheelSpinCountLabel;
    public static String wheelThreeStarBonus;
    public static String wheelTwoStarBonus;
    public static String[] whiteBlueRedLabels;
    /**
     * Three entries: the option's name, the confirmation for turning it off, and a longer
     * confirmation for turning it on. Both confirmations ask to reload data.
     */
    public static String[] wideViewLabels;
    public static String winResult;
    public static String withdraw;
    public static String withdrawGuildFunds;
    public static String withdrawItem;
    public static String won;
    public static String worldChatSpeakerCost;
    public static String worldMapNavigationHint;
    public static String[] youngHonorifics;
    public static String[] youngHonorificsLowercase;
    public static String zoneLabel;
    /**
     * Three entries: the zone word, then two bracketed states, crowded and full. The bracketed
     * ones carry no leading space, and the zone word has no trailing space, unlike zonePrefix.
     */
    public static String[] zoneOccupancyLabels;
    public static String zonePrefix;

    /**
     * Takes no arguments, returns nothing and works only through the static fields. The order of
     * statements matters: single strings come first and arrays last, because several arrays copy
     * strings assigned above (the clothing and weapon accessory names, pet, manual, cloak,
     * explosiveTag and events). Moving an array ahead of a string it copies would fill that slot
     * with null on the first call, or with the previous call's text on a later one.
     */
    public static void loadVN() {
        checkedCache.clear();
        // Ends with a colon and a space, so a value appended directly reads apart from the label.
        // Most labels and prefixes assigned here carry their own trailing space; the few that
        // don't are joined to what follows without one.
        completedPrefix = "Ho\u00e0n th\u00e0nh: ";
        serverDisconnected = "M\u1ea5t k\u1ebft n\u1ed1i v\u1edbi m\u00e1y ch\u1ee7.";
        server = "M\u00e1y ch\u1ee7";
        reminder = "Nh\u1eafc nh\u1edf";
        confirm = "X\u00e1c nh\u1eadn";
        list = "Danh s\u00e1ch";
        pleaseWait = "Vui l\u00f2ng ch\u1edd...";
        // Holds two \n breaks that split it into three display lines. connectionErrorLines, built
        // near the end of this method, carries the same three lines as separate entries, so an
        // edit here needs a matching edit there.
        connectionFailed = "Kh\u00f4ng th\u1ec3 k\u1ebft n\u1ed1i \u0111\u1ebfn m\u00e1y ch\u1ee7.\n\u0110\u01b0\u1eddng truy\u1ec1n Internet c\u00f3 v\u1ea5n \u0111\u1ec1 ho\u1eb7c\nm\u00e1y ch\u1ee7 \u0111ang b\u1ea3o tr\u00ec.";
        // Has no trailing space, unlike completedPrefix above, so whatever follows is joined
        // directly unless the caller adds a space. deductedPrefix, insufficientPrefix and several
        // other prefixes set below are built the same way.
        receivedPrefix = "B\u1ea1n nh\u1eadn \u0111\u01b0\u1ee3c";
        messages = "Tin nh\u1eafn";
        generalChatFilterPrompt = "Ch\u1ecdn lo\u1ea1i tin s\u1ebd hi\u1ec3n th\u1ecb trong K\u00eanh Chung:";
        defaults = "M\u1eb7c \u0111\u1ecbnh";
        enableAutoScroll = "T\u1ef1 \u0111\u1ed9ng cu\u1ed9n.";
        disableAutoScroll = "B\u1ecf t\u1ef1 \u0111\u1ed9ng cu\u1ed9n.";
        bag = "T\u00fai";
        use = "S\u1eed d\u1ee5ng";
        discard = "V\u1ee9t b\u1ecf";
        split = "T\u00e1ch";
        sort = "S\u1eafp x\u1ebfp";
        cancel = "H\u1ee7y";
        characterClass = "L\u1edbp";
        rewards = "Ph\u1ea7n th\u01b0\u1edfng";
        reply = "Tr\u1ea3 l\u1eddi";
        delete = "X\u00f3a";
        inbox = "H\u1ed9p th\u01b0";
        sendMail = "G\u1edfi th\u01b0";
        relationships = "Quan h\u1ec7";
        quests = "Nhi\u1ec7m v\u1ee5";
        guild = "Gia t\u1ed9c";
        friends = "H\u1ea3o h\u1eefu";
        leave = "C\u00e1o t\u1eeb";
        equipment = "Trang b\u1ecb";
        preview = "Xem th\u1eed";
        selectClothingType = "Ch\u1ecdn lo\u1ea1i y ph\u1ee5c";
        autoAttack = "T\u1ef1 \u0110\u1ed9ng \u0110\u00e1nh";
        autoNavigate = "T\u1ef1 T\u00ecm \u0110\u01b0\u1eddng";
        createCharacter = "T\u1ea1o nh\u00e2n v\u1eadt";
        wheelOneStarBonus = "Khi quay tr\u00fang c\u00f9ng lo\u1ea1i s\u1ebd t\u0103ng th\u00eam 1 sao ph\u1ea7n th\u01b0\u1edfng";
        // One multi-line text whose lines end in \r\n, unlike most multi-line captions here, which
        // break with \n alone. Code that splits it on \n leaves a trailing \r on each piece.
        // Several lines also have a space before the break, and that space is kept in the value.
        termsOfService = "- Khi \u0111\u0103ng k\u00fd t\u00e0i kho\u1ea3n, ng\u01b0\u1eddi s\u1eed d\u1ee5ng (NSD) n\u00ean\r\ncung c\u1ea5p \u0111\u1ea7y \u0111\u1ee7 th\u00f4ng tin v\u1ec1 s\u1ed1 \u0111i\u1ec7n tho\u1ea1i di \u0111\u1ed9ng,\r\nemail v\u00e0 nh\u1eefng th\u00f4ng tin c\u00e1 nh\u00e2n kh\u00e1c \u2026 \u0110\u00e2y kh\u00f4ng\r\nph\u1ea3i l\u00e0 nh\u1eefng th\u00f4ng tin b\u1eaft bu\u1ed9c, nh\u01b0ng khi c\u00f3 nh\u1eefng\r\nr\u1ee7i ro, m\u1ea5t m\u00e1t sau n\u00e0y, ch\u00fang t\u00f4i ch\u1ec9 ti\u1ebfp nh\u1eadn\r\nnh\u1eefng tr\u01b0\u1eddng h\u1ee3p \u0111i\u1ec1n \u0111\u00fang v\u00e0 \u0111\u1ea7y \u0111\u1ee7 nh\u1eefng th\u00f4ng\r\ntin tr\u00ean.\r\n- NSD c\u00f3 tr\u00e1ch nhi\u1ec7m ph\u1ea3i t\u1ef1 m\u00ecnh b\u1ea3o qu\u1ea3n m\u1eadt\r\nkh\u1ea9u, n\u1ebfu m\u1eadt kh\u1ea9u b\u1ecb l\u1ed9 ra ngo\u00e0i d\u01b0\u1edbi b\u1ea5t k\u1ef3 h\u00ecnh\r\nth\u1ee9c n\u00e0o, ch\u00fang t\u00f4i s\u1ebd kh\u00f4ng ch\u1ecbu tr\u00e1ch nhi\u1ec7m v\u1ec1 m\u1ecdi\r\nt\u1ed5n th\u1ea5t ph\u00e1t sinh.\r\n- Tuy\u1ec7t \u0111\u1ed1i kh\u00f4ng s\u1eed d\u1ee5ng b\u1ea5t k\u1ef3 ch\u01b0\u01a1ng tr\u00ecnh,\r\nc\u00f4ng c\u1ee5 hay h\u00ecnh th\u1ee9c n\u00e0o kh\u00e1c \u0111\u1ec3 can thi\u1ec7p (hack,\r\ncheat...) v\u00e0o c\u00e1c d\u1ecbch v\u1ee5, tr\u00f2 ch\u01a1i trong h\u1ec7 th\u1ed1ng. \r\n- Nghi\u00eam c\u1ea5m vi\u1ec7c ph\u00e1t t\u00e1n, truy\u1ec1n b\u00e1 hay c\u1ed5 v\u0169 cho\r\nb\u1ea5t k\u1ef3 ho\u1ea1t \u0111\u1ed9ng n\u00e0o nh\u1eb1m can thi\u1ec7p, ph\u00e1 ho\u1ea1i hay\r\nx\u00e2m nh\u1eadp v\u00e0o d\u1eef li\u1ec7u c\u1ee7a c\u00e1c d\u1ecbch v\u1ee5, tr\u00f2 ch\u01a1i.\r\n- Kh\u00f4ng \u0111\u01b0\u1ee3c c\u00f3 b\u1ea5t k\u1ef3 h\u00e0nh vi n\u00e0o nh\u1eb1m \u0111\u0103ng nh\u1eadp\r\ntr\u00e1i ph\u00e9p ho\u1eb7c t\u00ecm c\u00e1ch \u0111\u0103ng nh\u1eadp tr\u00e1i ph\u00e9p c\u0169ng nh\u01b0\r\ng\u00e2y thi\u1ec7t h\u1ea1i cho h\u1ec7 th\u1ed1ng m\u00e1y ch\u1ee7. \r\n- Tuy\u1ec7t \u0111\u1ed1i nghi\u00eam c\u1ea5m vi\u1ec7c x\u00fac ph\u1ea1m, nh\u1ea1o b\u00e1ng\r\nng\u01b0\u1eddi kh\u00e1c d\u01b0\u1edbi b\u1ea5t k\u1ef3 h\u00ecnh th\u1ee9c n\u00e0o (nh\u1ea1o b\u00e1ng,\r\nch\u00ea bai, k\u1ef3 th\u1ecb t\u00f4n gi\u00e1o, gi\u1edbi t\u00ednh, s\u1eafc t\u1ed9c\u2026.).\r\n- Tuy\u1ec7t \u0111\u1ed1i nghi\u00eam c\u1ea5m m\u1ecdi h\u00e0nh vi m\u1ea1o nh\u1eadn hay c\u1ed1\r\n\u00fd l\u00e0m ng\u01b0\u1eddi kh\u00e1c t\u01b0\u1edfng l\u1ea7m m\u00ecnh l\u00e0 m\u1ed9t ng\u01b0\u1eddi ch\u01a1i\r\nkh\u00e1c trong h\u1ec7 th\u1ed1ng d\u1ecbch v\u1ee5 t\u00e0i kho\u1ea3n. M\u1ecdi h\u00e0nh vi vi\r\nph\u1ea1m s\u1ebd b\u1ecb x\u1eed l\u00fd ho\u1eb7c x\u00f3a t\u00e0i kho\u1ea3n.\r\n- Tuy\u1ec7t \u0111\u1ed1i nghi\u00eam c\u1ea5m m\u1ecdi h\u00e0nh vi tuy\u00ean truy\u1ec1n,\r\nch\u1ed1ng ph\u00e1 v\u00e0 xuy\u00ean t\u1ea1c ch\u00ednh quy\u1ec1n, th\u1ec3 ch\u1ebf ch\u00ednh\r\ntr\u1ecb, v\u00e0 c\u00e1c ch\u00ednh s\u00e1ch c\u1ee7a nh\u00e0 n\u01b0\u1edbc... \r\n- Kh\u00f4ng c\u00f3 nh\u1eefng h\u00e0nh vi, th\u00e1i \u0111\u1ed9 l\u00e0m t\u1ed5n h\u1ea1i \u0111\u1ebfn uy\r\nt\u00edn c\u1ee7a c\u00e1c s\u1ea3n ph\u1ea9m, d\u1ecbch v\u1ee5, tr\u00f2 ch\u01a1i d\u01b0\u1edbi b\u1ea5t k\u1ef3\r\nh\u00ecnh th\u1ee9c n\u00e0o, ph\u01b0\u01a1ng th\u1ee9c n\u00e0o. M\u1ecdi vi ph\u1ea1m s\u1ebd b\u1ecb\r\nt\u01b0\u1edbc b\u1ecf m\u1ecdi quy\u1ec1n l\u1ee3i li\u00ean quan \u0111\u1ed1i v\u1edbi t\u00e0i kho\u1ea3n\r\nho\u1eb7c x\u1eed l\u00fd tr\u01b0\u1edbc ph\u00e1p lu\u1eadt n\u1ebfu c\u1ea7n thi\u1ebft.\r\n- M\u1ecdi th\u00f4ng tin c\u00e1 nh\u00e2n c\u1ee7a NSD s\u1ebd \u0111\u01b0\u1ee3c ch\u00fang t\u00f4i\r\nb\u1ea3o m\u1eadt, kh\u00f4ng ti\u1ebft l\u1ed9 ra ngo\u00e0i. Ch\u00fang t\u00f4i kh\u00f4ng b\u00e1n\r\nhay trao \u0111\u1ed5i nh\u1eefng th\u00f4ng tin n\u00e0y v\u1edbi b\u1ea5t k\u1ef3 m\u1ed9t b\u00ean\r\nth\u1ee9 ba n\u00e0o kh\u00e1c.\r\n- Ban qu\u1ea3n tr\u1ecb c\u00f3 to\u00e0n quy\u1ec1n x\u00f3a, s\u1eeda ch\u1eefa hay thay\r\n\u0111\u1ed5i c\u00e1c d\u1eef li\u1ec7u, th\u00f4ng tin t\u00e0i kho\u1ea3n c\u1ee7a NSD trong c\u00e1c\r\ntr\u01b0\u1eddng h\u1ee3p ng\u01b0\u1eddi \u0111\u00f3 vi ph\u1ea1m nh\u1eefng qui \u0111\u1ecbnh k\u1ec3 tr\u00ean\r\nm\u00e0 kh\u00f4ng c\u1ea7n s\u1ef1 \u0111\u1ed3ng \u00fd c\u1ee7a ng\u01b0\u1eddi s\u1eed d\u1ee5ng.\r\n";
        enterGame = "V\u00e0o Game";
        register = "\u0110\u0103ng k\u00fd";
        rankOffer = "G\u00f3i \u01afu \u0110\u00e3i Rank";
        wheelTwoStarBonus = "Khi quay tr\u00fang c\u00f9ng lo\u1ea1i s\u1ebd t\u0103ng th\u00eam 2 sao ph\u1ea7n th\u01b0\u1edfng";
        wheelThreeStarBonus = "Khi quay tr\u00fang c\u00f9ng lo\u1ea1i s\u1ebd t\u0103ng th\u00eam 3 sao ph\u1ea7n th\u01b0\u1edfng";
        registerAccount = "\u0110\u0103ng k\u00fd t\u00e0i kho\u1ea3n";
        events = "S\u1ef1 ki\u1ec7n";
        information = "Th\u00f4ng tin";
        recoverPassword = "Kh\u00f4i ph\u1ee5c m\u1eadt kh\u1ea9u";
        emailLabel = "Email:";
        terms = "\u0110i\u1ec1u kho\u1ea3n";
        view = "xem";
        createNew = "T\u1ea1o m\u1edbi";
        goBack = "Tr\u1edf v\u1ec1";
        characterName = "T\u00ean nh\u00e2n v\u1eadt";
        changeServerAddress = "Thay \u0111\u1ed5i \u0111\u1ecba ch\u1ec9 m\u00e1y ch\u1ee7";
        acceptTermsRequired = "B\u1ea1n ph\u1ea3i \u0111\u1ed3ng \u00fd \u0111i\u1ec1u kho\u1ea3n khi \u0111\u0103ng k\u00fd s\u1eed d\u1ee5ng t\u00e0i kho\u1ea3n.";
        levelPrefix = "C\u1ea5p ";
        verificationCodeLabel = "M\u00e3 x\u00e1c nh\u1eadn:";
        refreshVerificationCode = "M\u00e3 kh\u00e1c";
        changePassword = "Thay \u0111\u1ed5i m\u1eadt kh\u1ea9u";
        oldPasswordLabel = "M\u1eadt kh\u1ea9u c\u0169:";
        newPasswordLabel = "M\u1eadt kh\u1ea9u m\u1edbi:";
        selectElement = "Ch\u1ecdn h\u1ec7";
        arms = "Binh kh\u00ed";
        costume = "Ngo\u1ea1i trang";
        priceLabel = "Gi\u00e1:";
        character = "Nh\u00e2n v\u1eadt";
        sell = "B\u00e1n";
        buy = "Mua";
        quantityLabel = "S\u1ed1 l\u01b0\u1ee3ng:";
        totalLabel = "T\u1ed5ng:";
        availableLabel = "Hi\u1ec7n c\u00f3:";
        orTanto = "Ho\u1eb7c Tanto";
        // Qualified with the class name, like shirt, gloves, rope and hook just below. Here the
        // qualifier only restates the field. Further down, this method declares locals with these
        // same names, and from those declarations on the bare names mean the locals.
        Caption.headband = "\u0110ai tr\u00e1n";
        Caption.shirt = "\u00c1o";
        Caption.gloves = "Bao tay";
        trousers = "Qu\u1ea7n";
        shoes = "Gi\u00e0y";
        weapon = "V\u0169 kh\u00ed";
        Caption.rope = "D\u00e2y th\u1eebng";
        Caption.hook = "M\u00f3c s\u1eaft";
        flute = "\u1ed0ng ti\u00eau";
        ninjaBag = "T\u00fai nh\u1eabn gi\u1ea3";
        pet = "Th\u00fa nu\u00f4i";
        cloak = "\u00c1o cho\u00e0ng";
        manual = "B\u00ed k\u00edp";
        explosiveTag = "B\u00f9a n\u1ed5";
        selectAccessoryType = "Ch\u1ecdn lo\u1ea1i ph\u1ee5 ki\u1ec7n";
        insufficientPrefix = "Kh\u00f4ng \u0111\u1ee7";
        cannotSellEnhancedEquipment = "Kh\u00f4ng th\u1ec3 b\u00e1n trang b\u1ecb \u0111\u00e3 c\u01b0\u1eddng h\u00f3a.";
        confirmSellItem = "Sau khi b\u00e1n s\u1ebd kh\u00f4ng th\u1ec3 ph\u1ee5c h\u1ed3i, b\u1ea1n c\u00f3 \u0111\u1ed3ng \u00fd b\u00e1n v\u1eadt ph\u1ea9m n\u00e0y kh\u00f4ng?";
        agree = "\u0110\u1ed3ng \u00fd";
        confirmBindEquipment = "Trang b\u1ecb sau khi s\u1eed d\u1ee5ng s\u1ebd b\u1ecb kh\u00f3a, b\u1ea1n c\u00f3 \u0111\u1ed3ng \u00fd s\u1eed d\u1ee5ng kh\u00f4ng?";
        storeItem = "C\u1ea5t v\u00e0o";
        withdrawItem = "L\u1ea5y ra";
        element = "H\u1ec7";
        storage = "R\u01b0\u01a1ng \u0111\u1ed3";
        usedSlotsLabel = "\u00d4 s\u1eed d\u1ee5ng:";
        insertStoneAndEquipment = "\u0110\u1eb7t v\u00e0o \u0111\u00e1 v\u00e0 trang b\u1ecb";
        // Starts with "- " and ends with a colon and no space. silverCostLabel,
        // boundSilverCostLabel and boundSilverReceivedLabel share that shape, so any value placed
        // after them sits right against the colon unless the caller adds a space.
        successRateLabel = "- T\u1ec9 l\u1ec7 th\u00e0nh c\u00f4ng:";
        silverCostLabel = "- T\u1ed1n b\u1ea1c:";
        boundSilverCostLabel = "- T\u1ed1n b\u1ea1c kh\u00f3a:";
        budgetSilver = "b\u1ea1c ng\u00e2n s\u00e1ch";
        insertExplosiveTagAndCrystal = "\u0110\u1eb7t v\u00e0o B\u00f9a n\u1ed5 v\u00e0 tinh th\u1ea1ch";
        selectMethodLabel = "Ch\u1ecdn h\u00ecnh th\u1ee9c:";
        insertEquipmentForDecomposition = "\u0110\u1eb7t v\u00e0o trang b\u1ecb c\u1ea7n t\u00e1ch c\u01b0\u1eddng h\u00f3a";
        boundSilverReceivedLabel = "- B\u1ea1c kh\u00f3a thu \u0111\u01b0\u1ee3c:";
        transfer = "D\u1ecbch chuy\u1ec3n";
        insertEquipmentAndTransferCharm = "\u0110\u1eb7t v\u00e0o trang b\u1ecb v\u00e0 b\u00f9a d\u1ecbch chuy\u1ec3n";
        insertStonesToFuse = "\u0110\u1eb7t v\u00e0o \u0111\u00e1 c\u1ea7n gh\u00e9p";
        fuse = "Gh\u00e9p";
        upgrade = "N\u00e2ng c\u1ea5p";
        select = "Ch\u1ecdn";
        stoneSlotsFull = "\u00d4 \u0111\u00e1 \u0111\u00e3 \u0111\u1ea7y.";
        fusedStoneLevelPrefix = "- Gh\u00e9p th\u00e0nh \u0111\u00e1 c\u1ea5p";
        enhancementCharm = "B\u00f9a c\u01b0\u1eddng h\u00f3a";
        stoneLevelLimitExceeded = "\u0110\u00e1 v\u01b0\u1ee3t m\u1ee9c t\u1ed1i \u0111a.";
        twoStonesRequired = "\u0110\u1eb7t v\u00e0o \u00edt nh\u1ea5t 2 \u0111\u00e1 th\u00ec m\u1edbi c\u00f3 th\u1ec3 gh\u00e9p \u0111\u01b0\u1ee3c.";
        confirmBindFusedStone = "\u0110\u00e1 sau khi gh\u00e9p s\u1ebd b\u1ecb kh\u00f3a, b\u1ea1n c\u00f3 mu\u1ed1n ti\u1ebfp t\u1ee5c kh\u00f4ng?";
        useSilver = "S\u1eed d\u1ee5ng b\u1ea1c";
        useBoundSilver = "S\u1eed d\u1ee5ng b\u1ea1c kho\u00e1";
        charm = "B\u00f9a";
        crystalSlotsFull = "\u00d4 tinh th\u1ea1ch \u0111\u00e3 \u0111\u1ea7y.";
        shop = "C\u1eeda h\u00e0ng";
        market = "Ch\u1ee3";
        selectItemToSell = "Ch\u1ecdn v\u1eadt ph\u1ea9m c\u1ea7n b\u00e1n";
        remaining = "c\u00f2n";
        notification = "Th\u00f4ng b\u00e1o";
        trade = "Giao D\u1ecbch";
        transferSilver = "Chuy\u1ec3n b\u1ea1c";
        enterSilverAmount = "Nh\u1eadp s\u1ed1 b\u1ea1c c\u1ea7n chuy\u1ec3n:";
        tradeSlotsFull = "\u00d4 giao d\u1ecbch \u0111\u00e3 \u0111\u1ea7y.";
        lock = "Kh\u00f3a";
        // The '#' marks where a number of seconds belongs. loadVN stores it as literal text, so
        // showing the caption as it stands displays the '#' itself. The same holds for every other
        // caption assigned here that contains a '#'.
        waitSeconds = "Ch\u1edd # gi\u00e2y";
        settings = "C\u00e0i \u0111\u1eb7t";
        confirmBindBackupEquipment = "Trang b\u1ecb sau khi l\u00e0m \u0111\u1ed3 d\u1ef1 ph\u00f2ng s\u1ebd b\u1ecb kh\u00f3a, b\u1ea1n c\u00f3 \u0111\u1ed3ng \u00fd kh\u00f4ng?";
        party = "T\u1ed5 \u0111\u1ed9i";
        experience = "kinh nghi\u1ec7m";
        systemSenderName = "H\u1ec7 th\u1ed1ng";
        claim = "Nh\u1eadn";
        backgroundMusic = "\u00c2m thanh nh\u1ea1c n\u1ec1n";
        soundEffects = "\u00c2m thanh hi\u1ec7u \u1ee9ng";
        // Ends with \n, as do the stone, silver bar, activity potion and bound gold descriptions
        // below, so text appended after any of them starts on a new line.
        chestDescription = "R\u01b0\u01a1ng v\u1eeba \u0111\u1eb9p v\u1eeba cao qu\u00fd\n";
        confirmRedownloadData = "X\u00f3a d\u1eef li\u1ec7u \u0111\u1ec3 t\u1ea3i l\u1ea1i d\u1eef li\u1ec7u t\u1eeb \u0111\u1ea7u. B\u1ea1n c\u00f3 mu\u1ed1n th\u1ef1c hi\u1ec7n kh\u00f4ng ?";
        topUpGold = "N\u1ea1p v\u00e0ng";
        shortcuts = "Ph\u00edm t\u1eaft";
        noNearbyParty = "Kh\u00f4ng t\u00ecm th\u1ea5y nh\u00f3m trong c\u00f9ng khu v\u1ef1c.";
        // Another \r\n text. Its rate table and its closing worked example are stored only as
        // wording, so changing a rate means editing this string by hand, including the example at
        // its end.
        topUpRates = "B\u1ea3ng gi\u00e1 tr\u1ecb quy \u0111\u1ed5i n\u1ea1p:\r\n- 10.000 \u0111\u1ed3ng nh\u1eadn \u0111\u01b0\u1ee3c 10 V\u00e0ng\r\n- 20.000 \u0111\u1ed3ng nh\u1eadn \u0111\u01b0\u1ee3c 20 V\u00e0ng\r\n- 50.000 \u0111\u1ed3ng nh\u1eadn \u0111\u01b0\u1ee3c 55 V\u00e0ng\r\n- 100.000 \u0111\u1ed3ng nh\u1eadn \u0111\u01b0\u1ee3c 110 V\u00e0ng\r\n- 200.000 \u0111\u1ed3ng nh\u1eadn \u0111\u01b0\u1ee3c 225 V\u00e0ng\r\n- 500.000 \u0111\u1ed3ng nh\u1eadn \u0111\u01b0\u1ee3c 570 V\u00e0ng\r\n- 1.000.000 \u0111\u1ed3ng nh\u1eadn \u0111\u01b0\u1ee3c 1.150 V\u00e0ng\r\n- 2.000.000 \u0111\u1ed3ng nh\u1eadn \u0111\u01b0\u1ee3c 2.320 V\u00e0ng\r\n* Th\u1ebb Megacard \u0111\u01b0\u1ee3c t\u1eb7ng th\u00eam 5% v\u00e0ng\r\n* Th\u1ebb FPT Gate \u0111\u01b0\u1ee3c t\u1eb7ng th\u00eam 3% v\u00e0ng\r\n* N\u1ea1p l\u1ea7n \u0111\u1ea7u nh\u1eadn \u0111\u01b0\u1ee3c th\u00eam 100% v\u00e0ng kh\u00f3a\r\nV\u00ed d\u1ee5: n\u1ea1p 500.000 \u0111\u1ed3ng s\u1ebd nh\u1eadn \u0111\u01b0\u1ee3c 570 v\u00e0ng v\u00e0 570 v\u00e0ng kh\u00f3a";
        reportBug = "B\u00e1o l\u1ed7i";
        contentLabel = "N\u1ed9i dung:";
        trainManual = "Luy\u1ec7n B\u00ed K\u00edp";
        virtualKeyboard = "B\u00e0n ph\u00edm \u1ea3o";
        systemKeyboard = "B\u00e0n ph\u00edm h\u1ec7 th\u1ed1ng";
        hideOtherPlayers = "\u1ea8n ng\u01b0\u1eddi ch\u01a1i kh\u00e1c";
        hideEffects = "\u1ea8n hi\u1ec7u \u1ee9ng";
        enterFriendName = "Nh\u1eadp t\u00ean b\u1ea1n h\u1eefu mu\u1ed1n th\u00eam:";
        rankings = "B\u1ea3ng x\u1ebfp h\u1ea1ng";
        rank = "H\u1ea1ng";
        name = "T\u00ean";
        accumulation = "T\u00edch l\u0169y";
        insertEquipmentAndMatchingGem = "\u0110\u1eb7t v\u00e0o trang b\u1ecb v\u00e0 ng\u1ecdc kh\u1ea3m c\u00f9ng lo\u1ea1i";
        stoneVillage = "L\u00e0ng \u0110\u00e1";
        leafVillage = "L\u00e0ng L\u00e1";
        viewPlayerInfo = "Xem th\u00f4ng tin";
        addFriend = "K\u1ebft b\u1ea1n";
        privateChat = "Chat ri\u00eang";
        levelTenRequired = "C\u1ea5p \u0111\u1ed9 10 tr\u1edf \u0111i m\u1edbi \u0111\u01b0\u1ee3c s\u1eed d\u1ee5ng ch\u1ee9c n\u0103ng n\u00e0y.";
        // The range in this text uses a dot to group thousands, as most amounts written into
        // captions here do. specialSkillUpgradePrice and the clan skill price arrays group with
        // commas instead, so the same amount of 1,500 gold is written with a dot in
        // advancedCombatBookOffer and with a comma in specialSkillUpgradePrice.
        enterGoldExchangeRate = "Nh\u1eadp gi\u00e1 b\u00e1n b\u1ea1c kh\u00f3a, t\u1eeb 4.000-10.000/1 v\u00e0ng";
        goldExchangeRatePrefix = "1 v\u00e0ng =";
        saleQuantity = "B\u00e1n v\u1edbi s\u1ed1 l\u01b0\u1ee3ng";
        feeLabel = "Thu ph\u00ed:";
        currentBalanceLabel = "Hi\u1ec7n c\u00f3:";
        // Starts with a space so it can follow a number directly. exchangeBoundSilverSuffix holds
        // the identical text, and boundSilverSentenceSuffix has the same words with a closing
        // period.
        boundSilverSuffix = " b\u1ea1c kh\u00f3a";
        invoiceLabel = "H\u00f3a \u0111\u01a1n:";
        // consumedPrefix and receivedAmountPrefix both start with "- " and end with a space, so
        // each reads as a list line with the amount joined after it.
        consumedPrefix = "- Ti\u00eau hao ";
        receivedAmountPrefix = "- Thu v\u1ec1 ";
        goldSuffix = " v\u00e0ng";
        claimChest = "Nh\u1eadn r\u01b0\u01a1ng";
        victory = "Chi\u1ebfn th\u1eafng";
        start = "B\u1eaft \u0111\u1ea7u";
        next = "Ti\u1ebfp";
        treasureChestReward = "Ph\u1ea7n th\u01b0\u1edfng: B\u00e1ch B\u1ea3o R\u01b0\u01a1ng";
        rewardPrefix = "Th\u01b0\u1edfng: ";
        // These "or" suffixes start and end with a space, and each ends in the word for "or". They
        // chain amounts: a number, activityPointsOrSuffix, a second number and silverSuffix yield
        // "n points or m silver", with single spaces throughout and nothing for the caller to
        // insert.
        activityPointsOrSuffix = " ho\u1ea1t l\u1ef1c ho\u1eb7c ";
        shellsSuffix = " v\u1ecf s\u00f2";
        silverOrSuffix = " b\u1ea1c ho\u1eb7c ";
        boundGoldOrSuffix = " v\u00e0ng kh\u00f3a ho\u1eb7c ";
        orSuffix = " ho\u1eb7c ";
        // Spaces on both sides, so it fits between a count and a level number, as in "3", this
        // suffix, "5".
        stoneLevelSuffix = " \u0111\u00e1 c\u1ea5p ";
        unluckyResult = "B\u1ea1n \u0111\u00e3 kh\u00f4ng may m\u1eafn";
        exchangeLabel = "Quy \u0111\u1ed5i: ";
        deductedPrefix = "B\u1ea1n b\u1ecb tr\u1eeb";
        noAttackSkill = "Ch\u01b0a c\u00f3 chi\u00eau \u0111\u00e1nh.";
        characterLimitReached = "M\u1ed7i t\u00e0i kho\u1ea3n ch\u1ec9 \u0111\u01b0\u1ee3c t\u1ea1o t\u1ed1i \u0111a 4 nh\u00e2n v\u1eadt.";
        pleaseWaitMoment = "Vui l\u00f2ng ch\u1edd trong gi\u00e2y l\u00e1t...";
        addPoints = "C\u1ed9ng";
        // Same text as cancel and cancelQuestAction. Keeping them as separate fields lets either
        // wording change without affecting the others.
        resetPoints = "H\u1ee7y";
        hide = "\u1ea8n";
        craft = "Ch\u1ebf t\u1ea1o";
        partySupportRangeLabel = "Ph\u1ea1m vi h\u1ed7 tr\u1ee3 \u0111\u1ed3ng \u0111\u1ed9i: ";
        secondsSuffix = " gi\u00e2y";
        automaticSupport = "H\u1ed7 tr\u1ee3 t\u1ef1 \u0111\u1ed9ng";
        // Same text as guildLevelLabel. levelPrefix and rankingLevel use the same word with a
        // trailing space or with nothing after it.
        skillLevelLabel = "C\u1ea5p: ";
        unlearnedSuffix = " (ch\u01b0a h\u1ecdc)";
        maximumLevelReached = "\u0110\u00e3 \u0111\u1ea1t c\u1ea5p t\u1ed1i \u0111a";
        currentLevelLabel = "C\u1ea5p hi\u1ec7n t\u1ea1i: ";
        nextLevelLabel = "C\u1ea5p k\u1ebf: ";
        inspectCharacter = "Xem th\u00f4ng tin";
        pointsSuffix = " \u0111i\u1ec3m";
        guide = "H\u01b0\u1edbng d\u1eabn";
        hpLabel = "Hp: ";
        mpLabel = "Mp: ";
        skillInformationHidden = "Th\u00f4ng tin chi\u00eau th\u1ee9c \u0111\u00e3 b\u1ecb \u1ea9n";
        craftingLevelLabel = "- C\u1ea5p ch\u1ebf t\u1ea1o: ";
        craftingExperienceLabel = "- Kinh nghi\u1ec7m ch\u1ebf t\u1ea1o: ";
        // Same text as availableLabel, currentBalanceLabel and availableGoldLabel, each assigned
        // its own literal.
        availableActivityPointsLabel = "Hi\u1ec7n c\u00f3:";
        activityPointsSuffix = " ho\u1ea1t l\u1ef1c";
        unboundCrystalsSuffix = " tinh th\u1ea1ch kh\u00f4ng kh\u00f3a";
        socket = "Kh\u1ea3m";
        levelWord = "c\u1ea5p";
        insertEquipmentToExtractGems = "\u0110\u1eb7t v\u00e0o trang b\u1ecb c\u1ea7n t\u00e1ch ng\u1ecdc kh\u1ea3m";
        // Starts with a comma and ends with a space, so it continues a name directly and the PK
        // level number follows after the space.
        pkLevelSuffix = ", c\u1ea5p PK: ";
        guildLabel = "Gia t\u1ed9c: ";
        member = "Th\u00e0nh vi\u00ean";
        guildLeader = "T\u1ed9c tr\u01b0\u1edfng";
        guildDeputy = "T\u1ed9c ph\u00f3";
        guildElder = "Tr\u01b0\u1edfng l\u00e3o";
        guildRoleLabel = "Ch\u1ee9c danh: ";
        noGuildLabel = "Gia t\u1ed9c: ch\u01b0a c\u00f3";
        // Same text as systemSenderName. notificationSenderName and reminderSenderName likewise
        // repeat notification and reminder.
        systemName = "H\u1ec7 th\u1ed1ng";
        viewAll = "Xem t\u1ea5t c\u1ea3";
        notificationSenderName = "Th\u00f4ng b\u00e1o";
        reminderSenderName = "Nh\u1eafc nh\u1edf";
        // Pairs with confirmationQuestionSuffix, which starts with a space. The sequence prefix +
        // name + suffix gives single spaces on both sides of the name.
        confirmDeleteConversationPrefix = "B\u1ea1n c\u00f3 mu\u1ed1n x\u00f3a t\u1ea5t c\u1ea3 tin nh\u1eafn li\u00ean quan t\u1edbi ";
        confirmationQuestionSuffix = " kh\u00f4ng?";
        friendAction = "H\u1ea3o h\u1eefu";
        partyAction = "T\u1ed5 \u0111\u1ed9i";
        inviteToParty = "M\u1eddi v\u00e0o nh\u00f3m";
        sendPrivateMail = "G\u1edfi th\u01b0";
        spinAgain = "Quay ti\u1ebfp";
        claimReward = "Nh\u1eadn th\u01b0\u1edfng";
        spinCountLabel = "S\u1ed1 l\u1ea7n quay: ";
        accumulatedValueLabel = "T\u00edch l\u0169y: ";
        accumulationLevelLabel = "C\u1ea5p t\u00edch l\u0169y: ";
        guildTitle = "Gia t\u1ed9c";
        confirmLeaveGuild = "B\u1ea1n c\u00f3 mu\u1ed1n r\u1eddi kh\u1ecfi gia t\u1ed9c kh\u00f4ng?";
        // Ends with a space, and confirmExpelMemberSuffix starts with one, so the member name goes
        // between the two parts unpadded.
        confirmExpelMemberPrefix = "B\u1ea1n c\u00f3 mu\u1ed1n tr\u1ee5c xu\u1ea5t ";
        confirmExpelMemberSuffix = " ra kh\u1ecfi gia t\u1ed9c kh\u00f4ng?";
        dismissOfficer = "B\u00e3i ch\u1ee9c";
        appointDeputy = "B\u1ed5 nhi\u1ec7m t\u1ed9c ph\u00f3";
        appointElder = "B\u1ed5 nhi\u1ec7m tr\u01b0\u1edfng l\u00e3o";
        expelMember = "Tr\u1ee5c xu\u1ea5t";
        paySalary = "Ph\u00e1t l\u01b0\u01a1ng";
        unmuteMember = "B\u1ecf c\u1ea5m chat";
        muteMember = "C\u1ea5m chat";
        sendGuildMail = "G\u1edfi th\u01b0";
        guildAnnouncement = "Th\u00f4ng b\u00e1o";
        withdrawGuildFunds = "R\u00fat qu\u1ef9";
        contributeGuildFunds = "G\u00f3p qu\u1ef9";
        leaveGuild = "R\u1eddi gia t\u1ed9c";
        weeklyContributionLabel = "C\u1ed1ng hi\u1ebfn tu\u1ea7n: ";
        contributionLabel = "C\u1ed1ng hi\u1ebfn: ";
        guildNameLabel = "T\u00ean gia t\u1ed9c: ";
        guildLevelLabel = "C\u1ea5p: ";
        experienceLabel = "Kinh nghi\u1ec7m: ";
        requirementNotMet = "ch\u01b0a \u0111\u1ea1t";
        requirementMet = "\u0111\u1ea1t y\u00eau c\u1ea7u";
        memberCountLabel = "Th\u00e0nh vi\u00ean: ";
        guildFundsLabel = "Ng\u00e2n s\u00e1ch: ";
        dungeonEntryCountLabel = "S\u1ed1 l\u1ea7n m\u1edf c\u1eeda \u1ea3i: ";
        guildCreationDateLabel = "Ng\u00e0y th\u00e0nh l\u1eadp: ";
        silverSuffix = " b\u1ea1c";
        gameError = "L\u1ed7i game";
        cardErrorPrefix = "L\u1ed7i th\u1ebb ";
        reportTypeLabel = "H\u00ecnh th\u1ee9c:";
        reportSubjectLabel = "Ti\u00eau \u0111\u1ec1:";
        transferSuccessful = "- D\u1ecbch chuy\u1ec3n th\u00e0nh c\u00f4ng.";
        enhancementLevelsTransferred = "- C\u1ea5p c\u01b0\u1eddng h\u00f3a c\u1ee7a 2 trang b\u1ecb \u0111\u00e3 \u0111\u01b0\u1ee3c chuy\u1ec3n \u0111\u1ed5i.";
        transferSameTypeRequiredHint = "- 2 trang b\u1ecb d\u1ecbch chuy\u1ec3n ph\u1ea3i c\u00f9ng lo\u1ea1i.";
        transferLevelRequirementHint = "- D\u1ecbch chuy\u1ec3n trang b\u1ecb c\u00f9ng c\u1ea5p, ho\u1eb7c cao h\u01a1n.";
        enhancedEquipment = "Trang b\u1ecb \u0111\u00e3 c\u01b0\u1eddng h\u00f3a.";
        unenhancedEquipment = "Trang b\u1ecb ch\u01b0a c\u01b0\u1eddng h\u00f3a.";
        transferCharm = "B\u00f9a d\u1ecbch chuy\u1ec3n.";
        enhancementTransferred = "Trang b\u1ecb \u0111\u00e3 \u0111\u01b0\u1ee3c d\u1ecbch chuy\u1ec3n c\u01b0\u1eddng h\u00f3a.";
        transferMaterialsRequired = "C\u1ea7n \u0111\u1eb7t v\u00e0o \u0111\u1ea7y \u0111\u1ee7 trang b\u1ecb v\u00e0 b\u00f9a d\u1ecbch chuy\u1ec3n.";
        transferTypeMismatch = "Kh\u00f4ng th\u1ec3 d\u1ecbch chuy\u1ec3n 2 trang b\u1ecb kh\u00e1c lo\u1ea1i.";
        transferLevelTooLow = "Ch\u1ec9 \u0111\u01b0\u1ee3c d\u1ecbch chuy\u1ec3n trang b\u1ecb c\u00f9ng c\u1ea5p, ho\u1eb7c cao h\u01a1n.";
        advancedTransferCharmRequired = "Trang b\u1ecb t\u1eeb +15 tr\u1edf l\u00ean ph\u1ea3i d\u00f9ng B\u00f9a D\u1ecbch Chuy\u1ec3n (cao c\u1ea5p).";
        intermediateTransferCharmRequired = "Trang b\u1ecb t\u1eeb +11 tr\u1edf l\u00ean ph\u1ea3i d\u00f9ng B\u00f9a D\u1ecbch Chuy\u1ec3n (trung c\u1ea5p).";
        confirmBindTransferredEquipment = "Trang b\u1ecb sau khi d\u1ecbch chuy\u1ec3n s\u1ebd b\u1ecb kh\u00f3a, b\u1ea1n c\u00f3 mu\u1ed1n ti\u1ebfp t\u1ee5c kh\u00f4ng?";
        confirmReviveInPlace = "H\u1ed3i sinh s\u1ebd hao t\u1ed1n 1 v\u00e0ng kh\u00f3a (n\u1ebfu kh\u00f4ng \u0111\u1ee7 v\u00e0ng kh\u00f3a s\u1ebd s\u1eed d\u1ee5ng v\u00e0ng). B\u1ea1n c\u00f3 \u0111\u1ed3ng \u00fd h\u1ed3i sinh t\u1ea1i ch\u1ed7 kh\u00f4ng?";
        // The attacker's name goes between this prefix and injuredBySuffix. seriouslyInjured
        // carries the same message without a name slot.
        injuredByPrefix = "B\u1ea1n \u0111\u00e3 b\u1ecb ";
        injuredBySuffix = " \u0111\u00e1nh tr\u1ecdng th\u01b0\u01a1ng";
        seriouslyInjured = "B\u1ea1n \u0111\u00e3 b\u1ecb tr\u1ecdng th\u01b0\u01a1ng";
        chooseActionToContinue = "Ch\u1ecdn thao t\u00e1c \u0111\u1ec3 ti\u1ebfp t\u1ee5c";
        retry = "Th\u1eed l\u1ea1i";
        exitGame = "Tho\u00e1t Game";
        insertManualFragments = "- \u0110\u1eb7t v\u00e0o 1.000 m\u1ea3nh b\u00ed k\u00edp";
        // Starts with "- " like the other list-line captions, and holds a '#' for the fee amount.
        // goldFeeTemplate, set later, has the same shape with gold in place of silver.
        silverFeeTemplate = "- L\u1ec7 ph\u00ed: # b\u1ea1c";
        downloadProgressLabel = "T\u1ea3i v\u1ec1: ";
        versionLabel = "Phi\u00ean b\u1ea3n: ";
        tryLuck = "Th\u1eed v\u1eadn may";
        dodge = "N\u00e9 \u0111\u00f2n";
        expPrefix = "EXP ";
        silverLabel = "B\u1ea1c ";
        boundSilverLabel = "B\u1ea1c kh\u00f3a ";
        goldLabel = "V\u00e0ng ";
        boundGoldLabel = "V\u00e0ng kh\u00f3a ";
        consign = "G\u1edfi b\u00e1n";
        purchaseListing = "Thu mua";
        cancelTrade = "H\u1ee7y giao d\u1ecbch";
        boundSilverExchange = "Giao D\u1ecbch B\u1ea1c Kh\u00f3a";
        ordinal = "STT";
        seller = "Ng\u01b0\u1eddi b\u00e1n";
        boundSilverAmount = "S\u1ed1 b\u1ea1c kh\u00f3a";
        ratePerGold = "T\u1ec9 l\u1ec7/1 v\u00e0ng";
        exchangeBoundSilverSuffix = " b\u1ea1c kh\u00f3a";
        gift = "Qu\u00e0 t\u1eb7ng";
        enterGiftCode = "Nh\u1eadp m\u00e3 qu\u00e0 t\u1eb7ng:";
        currentAmountPrefix = "Hi\u1ec7n \u0111ang c\u00f3: ";
        enterSilver = "Nh\u1eadp s\u1ed1 b\u1ea1c: ";
        invalidInput = "Nh\u1eadp th\u00f4ng tin ch\u01b0a \u0111\u00fang";
        timePrefix = "Th\u1eddi gian ";
        accumulationLabel = "T\u00edch l\u0169y: ";
        achievementPointsLabel = "Chi\u1ebfn t\u00edch: ";
        waitingPrefix = "Ch\u1edd ";
        remainingPrefix = "C\u00f2n ";
        gameTitle = "L\u00e0ng L\u00e1";
        invalidValue = "Gi\u00e1 tr\u1ecb nh\u1eadp ch\u01b0a \u0111\u00fang.";
        insufficientTransferSilver = "T\u00fai kh\u00f4ng \u0111\u1ee7 b\u1ea1c \u0111\u1ec3 chuy\u1ec3n.";
        listForSale = "Rao b\u00e1n";
        distribute = "Ph\u00e2n ph\u00e1t";
        expiryLabel = "H\u1ea1n s\u1eed d\u1ee5ng: ";
        classLabel = "L\u1edbp: ";
        requiredLevelLabel = "Y\u00eau c\u1ea7u c\u1ea5p: ";
        requirementPrefix = "Y\u00eau c\u1ea7u ";
        requiredFireWillLabel = "Y\u00eau c\u1ea7u Ho\u1ea3 ch\u00ed: ";
        requiredGenderLabel = "Y\u00eau c\u1ea7u gi\u1edbi t\u00ednh: ";
        elementLabel = "H\u1ec7: ";
        bound = "\u0110\u00e3 kh\u00f3a";
        unbound = "Kh\u00f4ng kh\u00f3a";
        // The '#' stands for the crystal count. Like the other '#' captions, it is stored
        // unformatted.
        crystalExchangeValue = "C\u00f3 th\u1ec3 \u0111\u1ed5i # Tinh th\u1ea1ch";
        atKinkakuSuffix = " \u1edf Kinkaku";
        stackable = "C\u00f3 th\u1ec3 x\u1ebfp ch\u1ed3ng";
        purchasePriceLabel = "Gi\u00e1 mua: ";
        salePriceLabel = "Gi\u00e1 b\u00e1n: ";
        trainingActivation = "K\u00edch \u0111\u1ed9 tu luy\u1ec7n";
        enhancementActivation = "K\u00edch c\u01b0\u1eddng h\u00f3a";
        hiddenActivationLabel = "K\u00edch \u1ea9n: ";
        treasureLocationLabel = "\u0110\u1ecba \u0111i\u1ec3m kho b\u00e1u: ";
        positionLabel = "V\u1ecb tr\u00ed:";
        identify = "Gi\u00e1m \u0111\u1ecbnh";
        backupEquipment = "D\u1ef1 ph\u00f2ng";
        confirmDiscardPrefix = "B\u1ea1n c\u00f3 \u0111\u1ed3ng \u00fd v\u1ee9t b\u1ecf ";
        manualSlotsFull = "\u00d4 b\u00ed k\u00edp \u0111\u00e3 \u0111\u1ea7y.";
        confirmPurchasePricePrefix = "B\u1ea1n c\u00f3 \u0111\u1ed3ng \u00fd mua v\u1eadt ph\u1ea9m v\u1edbi gi\u00e1 ";
        itemSlotsFull = "\u00d4 ch\u1ee9a v\u1eadt ph\u1ea9m \u0111\u00e3 \u0111\u1ea7y.";
        // Written in capitals directly, accents included, rather than produced with toUpperCase at
        // run time; doneUppercase and gameSpeedExceeded are done the same way.
        sendUppercase = "G\u1edeI";
        doneUppercase = "XONG";
        createGuild = "Th\u00e0nh l\u1eadp gia t\u1ed9c";
        createGuildNameLabel = "T\u00ean gia t\u1ed9c:";
        onlineOnly = "Ch\u1ec9 hi\u1ec7n online";
        populationLabel = "D\u00e2n s\u1ed1: ";
        friendInvitationSuffix = " (m\u1eddi k\u1ebft b\u1ea1n)";
        acceptFriendRequest = "Nh\u1eadn l\u1eddi k\u1ebft b\u1ea1n";
        declineFriendRequest = "Kh\u00f4ng \u0111\u1ed3ng \u00fd";
        removeFriend = "X\u00f3a k\u1ebft b\u1ea1n";
        removeEnemy = "X\u00f3a th\u00f9 \u0111\u1ecbch";
        mailSubjectLabel = "Ch\u1ee7 \u0111\u1ec1:";
        mailSenderLabel = "Ng\u01b0\u1eddi g\u1edfi:";
        mailAttachmentLabel = "\u0110\u00ednh k\u00e8m:";
        cannotDeleteMailWithAttachments = "Kh\u00f4ng th\u1ec3 x\u00f3a th\u01b0 c\u00f3 v\u1eadt ph\u1ea9m \u0111\u00ednh k\u00e8m.";
        confirmDeleteMail = "Th\u01b0 sau khi x\u00f3a s\u1ebd kh\u00f4ng th\u1ec3 ph\u1ee5c h\u1ed3i, b\u1ea1n c\u00f3 mu\u1ed1n ti\u1ebfp t\u1ee5c kh\u00f4ng?";
        emptyMailSubject = "Ch\u1ee7 \u0111\u1ec1 r\u1ed7ng";
        enterMailContent = "Nh\u1eadp n\u1ed9i dung";
        sendMailAction = "G\u1edfi";
        mailRecipientLabel = "Ng\u01b0\u1eddi nh\u1eadn:";
        mailItemLabel = "V\u1eadt ph\u1ea9m:";
        mailFeeLabel = "L\u1ec7 ph\u00ed:";
        selectAttachmentFromBag = "V\u00e0o giao di\u1ec7n t\u00fai \u0111\u1ec3 ch\u1ecdn v\u1eadt ph\u1ea9m.";
        enterRecipientName = "Nh\u1eadp t\u00ean ng\u01b0\u1eddi nh\u1eadn";
        // The '#' sits where the largest transferable amount goes, at the very end of the text
        // with no unit after it apart from the silver word just before.
        mailSilverTransferLimit = "T\u00fai kh\u00f4ng \u0111\u1ee7 b\u1ea1c \u0111\u1ec3 g\u1edfi, ch\u1ec9 c\u00f3 th\u1ec3 chuy\u1ec3n t\u1ed1i \u0111a # b\u1ea1c";
        invalidMailSubject = "Ch\u1ee7 \u0111\u1ec1 ch\u01b0a \u0111\u00fang.";
        invalidRecipientName = "T\u00ean ng\u01b0\u1eddi nh\u1eadn ch\u01b0a \u0111\u00fang.";
        selectAll = "Ch\u1ecdn h\u1ebft";
        deleteSelected = "X\u00f3a \u0111\u00e3 ch\u1ecdn";
        deleteRead = "X\u00f3a \u0111\u00e3 \u0111\u1ecdc";
        composeMail = "Vi\u1ebft th\u01b0";
        mailRemainingPrefix = "c\u00f2n ";
        hasAttachment = "c\u00f3 \u0111\u00ednh k\u00e8m";
        claimAttachmentsBeforeDeleting = "Vui l\u00f2ng nh\u1eadn v\u1eadt ph\u1ea9m trong th\u01b0 tr\u01b0\u1edbc khi x\u00f3a.";
        noMailToDelete = "Kh\u00f4ng c\u00f3 th\u01b0 \u0111\u1ec3 x\u00f3a.";
        questTitle = "Nhi\u1ec7m v\u1ee5";
        enterSubject = "Nh\u1eadp ch\u1ee7 \u0111\u1ec1";
        zonePrefix = "Khu v\u1ef1c ";
        shortcutAssignedSuffix = " \u0111\u00e3 \u0111\u01b0\u1ee3c g\u1eafn v\u00e0o ph\u00edm t\u1eaft.";
        duel = "T\u1ef7 v\u00f5";
        revenge = "C\u1eebu s\u00e1t";
        requestGuildMembership = "Xin v\u00e0o gia t\u1ed9c";
        inviteToGuild = "M\u1eddi v\u00e0o gia t\u1ed9c";
        npcList = "Danh s\u00e1ch NPC";
        enterGuildName = "Nh\u1eadp t\u00ean gia t\u1ed9c:";
        enterDuelOpponent = "Nh\u1eadp t\u00ean nh\u00e2n v\u1eadt mu\u1ed1n th\u00e1ch \u0111\u1ea5u:";
        enterWager = "Nh\u1eadp s\u1ed1 ti\u1ec1n c\u01b0\u1ee3c:";
        backupEquipmentSwapped = "T\u1ea5t c\u1ea3 trang b\u1ecb d\u1ef1 ph\u00f2ng \u0111\u00e3 \u0111\u01b0\u1ee3c s\u1eed d\u1ee5ng v\u00e0o nh\u00e2n v\u1eadt v\u00e0 ng\u01b0\u1ee3c l\u1ea1i.";
        itemListedForSale = "V\u1eadt ph\u1ea9m \u0111\u00e3 \u0111\u01b0\u1ee3c g\u1edfi b\u00e1n.";
        mailSent = "\u0110\u00e3 g\u1edfi th\u01b0 th\u00e0nh c\u00f4ng.";
        // Starts with an apostrophe, so it reads as the end of a quoted name placed before it. The
        // rest of the sentence follows from there.
        tradeInvitationSuffix = "' mu\u1ed1n m\u1eddi b\u1ea1n giao d\u1ecbch, b\u1ea1n c\u00f3 \u0111\u1ed3ng \u00fd kh\u00f4ng?";
        tradeCompleted = "Giao d\u1ecbch th\u00e0nh c\u00f4ng.";
        friendRequestReceivedSuffix = " \u0111\u00e3 g\u1edfi l\u1eddi m\u1eddi k\u1ebft b\u1ea1n.";
        lowHpAutoSkillHint = "Chi\u00eau s\u1ebd t\u1ef1 \u0111\u1ed9ng s\u1eed d\u1ee5ng khi Hp gi\u1ea3m d\u01b0\u1edbi 20%.";
        requiredLevelNotMet = "C\u1ea5p hi\u1ec7n t\u1ea1i ch\u01b0a \u0111\u1ea1t y\u00eau c\u1ea7u \u0111\u1ec3 s\u1eed d\u1ee5ng.";
        guildList = "Danh s\u00e1ch gia t\u1ed9c";
        maximumGemTypes = "\u0110\u01b0\u1ee3c kh\u1ea3m t\u1ed1i \u0111a # lo\u1ea1i ng\u1ecdc";
        confirmExpandGemTypes = "M\u1edf r\u1ed9ng th\u00eam 1 lo\u1ea1i ng\u1ecdc kh\u1ea3m v\u00e0o t\u1ea5t c\u1ea3 trang b\u1ecb, c\u1ea7n ti\u00eau hao # v\u00e0ng. B\u1ea1n c\u00f3 \u0111\u1ed3ng \u00fd kh\u00f4ng?";
        gemTypeExpansionLimit = "M\u1ed7i nh\u00e2n v\u1eadt ch\u1ec9 \u0111\u01b0\u1ee3c m\u1edf t\u1ed1i \u0111a th\u00eam 3 lo\u1ea1i ng\u1ecdc kh\u1ea3m v\u00e0o t\u1ea5t c\u1ea3 trang b\u1ecb.";
        unlockedGemTypeCount = "\u0110\u00e3 m\u1edf th\u00eam # lo\u1ea1i ng\u1ecdc kh\u1ea3m";
        unlocked = "\u0110\u00e3 m\u1edf";
        // Holds an inner \n between its two sentences but, unlike the one-line item descriptions
        // such as mediumStoneDescription, no trailing \n.
        weeklyChestDescription = "M\u1edf ra s\u1ebd nh\u1eadn \u0111\u01b0\u1ee3c ng\u1eabu nhi\u00ean \u0111\u00e1 c\u1ea5p 8 ho\u1eb7c c\u1ea5p 9 ho\u1eb7c c\u1ea5p 10.\nM\u1ed7i tu\u1ea7n m\u1edf t\u1ed1i \u0111a \u0111\u01b0\u1ee3c 8 r\u01b0\u01a1ng";
        mediumStoneDescription = "\u0110\u00e1 v\u1eeba\n";
        partyInvitationSuffix = " m\u1eddi b\u1ea1n v\u00e0o nh\u00f3m, b\u1ea1n c\u00f3 \u0111\u1ed3ng \u00fd v\u00e0o nh\u00f3m kh\u00f4ng?";
        duelInvitationSuffix = " mu\u1ed1n t\u1ef7 v\u00f5 v\u1edbi b\u1ea1n, b\u1ea1n c\u00f3 \u0111\u1ed3ng \u00fd t\u1ef7 v\u00f5 kh\u00f4ng?";
        // First of four offline-report pieces. This one has no leading newline, while
        // redLingzhiDurationPrefix, offlineExperiencePrefix and offlineTrainingHint each start
        // with \n. Joining them in that order, with values between, puts each piece on its own
        // line.
        offlineDurationPrefix = "- Th\u1eddi gian \u0111\u00e3 r\u1eddi m\u1ea1ng ";
        redLingzhiDurationPrefix = "\n- Th\u1eddi gian s\u1eed d\u1ee5ng X\u00edch Linh Chi ";
        offlineExperiencePrefix = "\n- Kinh nghi\u1ec7m nh\u1eadn \u0111\u01b0\u1ee3c ";
        offlineTrainingHint = "\n- C\u00f3 th\u1ec3 s\u1eed d\u1ee5ng X\u00edch Linh Chi \u0111\u1ec3 nh\u1eadn \u0111\u01b0\u1ee3c kinh nghi\u1ec7m \u1ee7y th\u00e1c trong l\u1ea7n \u0111\u0103ng nh\u1eadp n\u00e0y.";
        arenaInvitationSuffix = " mu\u1ed1n t\u1ef7 v\u00f5 l\u00f4i \u0111\u00e0i v\u1edbi b\u1ea1n, b\u1ea1n c\u00f3 \u0111\u1ed3ng \u00fd t\u1ef7 v\u00f5 \u1edf l\u00f4i \u0111\u00e0i kh\u00f4ng?";
        // characterLevelSuffix, fireWillSuffix, isSuffix and ofGuildSuffix all have a space on
        // both ends. They sit between a name or number and the next value without the caller
        // adding spaces.
        characterLevelSuffix = " c\u1ea5p ";
        fireWillSuffix = " Ho\u1ea3 ch\u00ed ";
        isSuffix = " l\u00e0 ";
        ofGuildSuffix = " c\u1ee7a gia t\u1ed9c ";
        // Starts with a comma and no space, so it attaches straight to the inviter's name.
        // guildJoinRequestSuffix below has the same shape.
        guildInvitationSuffix = ", mu\u1ed1n m\u1eddi b\u1ea1n gia nh\u1eadp gia t\u1ed9c, b\u1ea1n c\u00f3 \u0111\u1ed3ng \u00fd kh\u00f4ng?";
        duelStartedSuffix = " v\u00e0 b\u1ea1n b\u1eaft \u0111\u1ea7u t\u1ef7 v\u00f5.";
        revengeEnabledPrefix = "B\u1ea1n \u0111\u00e3 b\u1eadt tr\u1ea1ng th\u00e1i c\u1eebu s\u00e1t ";
        revengeStartedAgainstYouSuffix = " \u0111\u00e3 b\u1eaft \u0111\u1ea7u c\u1eebu s\u00e1t b\u1ea1n.";
        revengeCancelled = "C\u1eebu s\u00e1t \u0111\u00e3 b\u1ecb h\u1ee7y.";
        opponentCancelledRevengeSuffix = " \u0111\u00e3 h\u1ee7y c\u1eebu s\u00e1t.";
        // Spaces on both sides. With duelDrawSuffix, which starts with a space, two names read as
        // name + andSuffix + name + duelDrawSuffix.
        andSuffix = " v\u00e0 ";
        duelDrawSuffix = " \u0111\u00e3 t\u1ef7 v\u00f5 h\u00f2a nhau.";
        // Starts and ends with a space: the winner's name goes before it and the loser's name
        // after.
        duelWinnerSuffix = " \u0111\u00e3 t\u1ef7 v\u00f5 th\u1eafng ";
        partyJoinRequestSuffix = " mu\u1ed1n xin v\u00e0o nh\u00f3m, b\u1ea1n c\u00f3 \u0111\u1ed3ng \u00fd kh\u00f4ng?";
        allocatePotentialPointsHint = "M\u1edf giao di\u1ec7n Th\u00f4ng tin/Ti\u1ec1m n\u0103ng \u0111\u1ec3 t\u0103ng \u0111i\u1ec3m.";
        allocateSkillPointsHint = "M\u1edf giao di\u1ec7n Th\u00f4ng tin/Chi\u00eau th\u1ee9c \u0111\u1ec3 t\u0103ng \u0111i\u1ec3m.";
        activityPointsWord = "ho\u1ea1t l\u1ef1c.";
        zoneLabel = "Khu v\u1ef1c: ";
        newest = "M\u1edbi nh\u1ea5t";
        price = "Gi\u00e1";
        itemType = "Lo\u1ea1i v\u1eadt ph\u1ea9m";
        saleDuration = "Th\u1eddi gian b\u00e1n";
        sellerName = "T\u00ean ng\u01b0\u1eddi b\u00e1n";
        searchByLabel = "T\u00ecm theo:";
        sortByLabel = "S\u1eafp x\u1ebfp theo:";
        listingPriceLabel = "Gi\u00e1 b\u00e1n:";
        listingDurationLabel = "Th\u1eddi gian:";
        listingFeeLabel = "Ph\u00ed:";
        sellerAndPrice = "Ng\u01b0\u1eddi b\u00e1n/Gi\u00e1";
        itemsForSale = "V\u1eadt ph\u1ea9m \u0111ang b\u00e1n";
        duration = "Th\u1eddi gian";
        buyListing = "Mua";
        invalidSalePrice = "Gi\u00e1 b\u00e1n ch\u01b0a h\u1ee3p l\u1ec7.";
        insufficientListingFee = "Kh\u00f4ng \u0111\u1ee7 b\u1ea1c \u0111\u1ec3 tr\u1ea3 ph\u00ed.";
        confirmPaidAdvertisement = "M\u1ed7i ng\u00e0y ch\u1ec9 \u0111\u01b0\u1ee3c rao 1 l\u1ea7n mi\u1ec5n ph\u00ed, n\u1ebfu rao ti\u1ebfp s\u1ebd t\u1ed1n 1 v\u00e0ng. B\u1ea1n c\u00f3 \u0111\u1ed3ng \u00fd kh\u00f4ng?";
        insufficientPurchaseSilver = "Kh\u00f4ng \u0111\u1ee7 b\u1ea1c \u0111\u1ec3 mua.";
        // Ends with an opening apostrophe that atPriceSuffix closes. For a complete sentence the
        // pieces go in the order prefix, item name, atPriceSuffix, amount,
        // confirmSilverPriceSuffix, which quotes the name and spaces the amount on both sides.
        confirmBuyItemPrefix = "B\u1ea1n c\u00f3 \u0111\u1ed3ng \u00fd mua '";
        atPriceSuffix = "' v\u1edbi gi\u00e1 ";
        confirmSilverPriceSuffix = " b\u1ea1c kh\u00f4ng?";
        elite = "Tinh Anh";
        boss = "Th\u1ee7 L\u0129nh";
        smallStoneDescription = "\u0110\u00e1 nh\u1ecf\n";
        leadsToSuffix = " d\u1eabn v\u1ec1";
        escortSuffix = " h\u1ed9 t\u1ed1ng";
        levelEnglish = "Level";
        enterEvenGoldAmount = "Nh\u1eadp s\u1ed1 v\u00e0ng, ch\u1ec9 \u0111\u01b0\u1ee3c nh\u1eadp s\u1ed1 ch\u1eb5n";
        goldPurchaseAmountLabel = "S\u1ed1 v\u00e0ng d\u00f9ng \u0111\u1ec3 mua:";
        availableGoldLabel = "Hi\u1ec7n c\u00f3:";
        highImageQuality = "H\u00ecnh \u1ea3nh ch\u1ea5t l\u01b0\u1ee3ng cao";
        mediumImageQuality = "H\u00ecnh \u1ea3nh ch\u1ea5t l\u01b0\u1ee3ng v\u1eeba";
        lowImageQuality = "H\u00ecnh \u1ea3nh ch\u1ea5t l\u01b0\u1ee3ng th\u1ea5p";
        veryLowImageQuality = "H\u00ecnh \u1ea3nh ch\u1ea5t l\u01b0\u1ee3ng r\u1ea5t th\u1ea5p";
        doNotShowAgain = "Kh\u00f4ng t\u1ef1 hi\u1ec7n giao di\u1ec7n n\u00e0y l\u1ea7n sau";
        confirmImageQualityRedownload = "Thay \u0111\u1ed5i ch\u1ea5t l\u01b0\u1ee3ng h\u00ecnh \u1ea3nh c\u1ea7n ph\u1ea3i t\u1ea3i l\u1ea1i d\u1eef li\u1ec7u, b\u1ea1n c\u00f3 mu\u1ed1n ti\u1ebfp t\u1ee5c kh\u00f4ng?";
        imageQuality = "Ch\u1ea5t l\u01b0\u1ee3ng h\u00ecnh \u1ea3nh";
        minimumFreeRamRequirement = "Y\u00eau c\u1ea7u RAM tr\u1ed1ng t\u1ed5i thi\u1ec3u \u0111\u1ec3 ch\u01a1i game";
        insufficientRamAppClosureHint = "(n\u1ebfu kh\u00f4ng \u0111\u1ee7 RAM s\u1ebd b\u1ecb \u0111\u00f3ng \u1ee9ng d\u1ee5ng)";
        salaryRecipientLabel = "Ng\u01b0\u1eddi nh\u1eadn l\u01b0\u01a1ng: ";
        enterSalary = "Nh\u1eadp ti\u1ec1n l\u01b0\u01a1ng: ";
        invalidSalaryInput = "Nh\u1eadp th\u00f4ng tin ch\u01b0a \u0111\u00fang";
        pleaseWaitForRequest = "Vui l\u00f2ng ch\u1edd trong gi\u00e2y l\u00e1t...";
        confirmExitGame = "B\u1ea1n c\u00f3 \u0111\u1ed3ng \u00fd tho\u00e1t kh\u1ecfi tr\u00f2 ch\u01a1i kh\u00f4ng?";
        availableGuildFundsLabel = "Ng\u00e2n s\u00e1ch \u0111ang c\u00f3: ";
        enterGuildSilver = "Nh\u1eadp s\u1ed1 b\u1ea1c: ";
        invalidGuildFundsInput = "Nh\u1eadp th\u00f4ng tin ch\u01b0a \u0111\u00fang";
        completeQuest = "Ho\u00e0n Th\u00e0nh";
        acceptQuest = "Nh\u1eadn";
        cancelQuestAction = "H\u1ee7y";
        splitItem = "T\u00e1ch v\u1eadt ph\u1ea9m";
        equipmentEnhancementRemoved = "Trang b\u1ecb \u0111\u00e3 \u0111\u01b0\u1ee3c t\u00e1ch c\u01b0\u1eddng h\u00f3a.";
        insertEnhancedEquipment = "\u0110\u1eb7t v\u00e0o trang b\u1ecb \u0111\u00e3 c\u01b0\u1eddng h\u00f3a.";
        confirmRemoveEnhancement = "C\u1ea5p c\u01b0\u1eddng h\u00f3a s\u1ebd tr\u1edf v\u1ec1 +0 sau khi t\u00e1ch, b\u1ea1n c\u00f3 mu\u1ed1n ti\u1ebfp t\u1ee5c kh\u00f4ng?";
        deliveryItemsLabel = "V\u1eadt ph\u1ea9m c\u1ea7n giao:";
        // mainQuestPrefix, sideQuestPrefix and the numbered side-quest prefixes all end in a colon
        // and a space, ready for a quest name.
        mainQuestPrefix = "Ch\u00ednh: ";
        findNpcPrefix = "- T\u00ecm ";
        allQuestsCompleted = "\u0110\u00e3 l\u00e0m h\u1ebft nhi\u1ec7m v\u1ee5";
        acceptQuestSuffix = " \u0111\u1ec3 nh\u1eadn nhi\u1ec7m v\u1ee5";
        questLevelRequirement = "- Level y\u00eau c\u1ea7u: ";
        repeatableQuestPrefix = "Tu\u1ea7n ho\u00e0n ";
        confirmExtractGems = "T\u00e1ch l\u1ea5y ng\u1ecdc kh\u1ea3m s\u1ebd ti\u00eau hao # v\u00e0ng. B\u1ea1n c\u00f3 mu\u1ed1n ti\u1ebfp t\u1ee5c kh\u00f4ng?";
        receiveRewardSuffix = " \u0111\u1ec3 nh\u1eadn ph\u1ea7n th\u01b0\u1edfng";
        capturePrefix = "Thu ph\u1ee5c ";
        noAvailableQuests = "Kh\u00f4ng c\u00f3 nhi\u1ec7m v\u1ee5 \u0111\u1ec3 nh\u1eadn";
        abandonQuest = "H\u1ee7y nhi\u1ec7m v\u1ee5";
        awaitNextQuestUpdate = "B\u1ea1n \u0111\u00e3 ho\u00e0n th\u00e0nh t\u1ea5t c\u1ea3 nhi\u1ec7m v\u1ee5, nhi\u1ec7m v\u1ee5 m\u1edbi s\u1ebd \u0111\u01b0\u1ee3c c\u1eadp nh\u1eadt \u1edf phi\u00ean b\u1ea3n ti\u1ebfp theo.";
        questLabel = "Nhi\u1ec7m v\u1ee5: ";
        questFindNpcNote = "Ghi ch\u00fa: \u0111i t\u00ecm ";
        // The same label as questLevelRequirement with two extra leading spaces, so it lines up as
        // an indented sub-line.
        questLevelRequirementIndented = "  - Level y\u00eau c\u1ea7u: ";
        completedQuestFindNpcNote = "Ghi ch\u00fa: nhi\u1ec7m v\u1ee5 \u0111\u00e3 ho\u00e0n th\u00e0nh h\u00e3y \u0111i t\u00ecm ";
        confirmAbandonQuest = "B\u1ea1n c\u00f3 \u0111\u1ed3ng \u00fd h\u1ee7y b\u1ecf nhi\u1ec7m v\u1ee5 n\u00e0y kh\u00f4ng?";
        questRewardLabel = "Ph\u1ea7n th\u01b0\u1edfng: ";
        group = "Nh\u00f3m";
        leaveParty = "R\u1eddi nh\u00f3m";
        lockParty = "Kh\u00f3a nh\u00f3m";
        autoAcceptParty = "T\u1ef1 cho v\u00e0o nh\u00f3m";
        find = "T\u00ecm";
        createParty = "T\u1ea1o nh\u00f3m";
        disbandParty = "Gi\u1ea3i t\u00e1n";
        partyChat = "Chat nh\u00f3m";
        partyLeader = "Nh\u00f3m tr\u01b0\u1edfng";
        // partyFullSuffix is bracketed and has no leading space. partyMembersSuffix, set below,
        // starts with a space and ends with a closing bracket but holds no opening one, so the
        // text before it has to open the bracket.
        partyFullSuffix = "(\u0111\u00e3 \u0111\u1ea7y)";
        partyMembersSuffix = " th\u00e0nh vi\u00ean)";
        transferPartyLeadership = "Nh\u01b0\u1eddng tr\u01b0\u1edfng nh\u00f3m";
        kickFromParty = "\u0110u\u1ed5i kh\u1ecfi nh\u00f3m";
        requestPartyMembership = "Xin v\u00e0o nh\u00f3m";
        enterAnnouncement = "Nh\u1eadp v\u00e0o c\u00e2u th\u00f4ng b\u00e1o:";
        invalidAnnouncement = "Nh\u1eadp th\u00f4ng tin ch\u01b0a \u0111\u00fang";
        levelUp = "L\u00ean C\u1ea5p";
        drawResult = "H\u00f2a";
        winResult = "Th\u1eafng";
        lossResult = "Thua";
        rankingLevel = "C\u1ea5p";
        rankingName = "T\u00ean";
        rankingAchievementPoints = "Chi\u1ebfn t\u00edch";
        fireWill = "Ho\u1ea3 ch\u00ed";
        attendance = "Chuy\u00ean c\u1ea7n";
        training = "Luy\u1ec7n t\u1eadp";
        rankingClass = "L\u1edbp";
        rankingGuild = "Gia t\u1ed9c";
        boundSilverSentenceSuffix = " b\u1ea1c kh\u00f3a.";
        requiredPrefix = "C\u1ea7n ";
        equipmentEnhancementMaxed = "- Trang b\u1ecb \u0111\u00e3 c\u01b0\u1eddng h\u00f3a t\u1ed1i \u0111a.";
        enhancementSuccessful = "- C\u01b0\u1eddng h\u00f3a th\u00e0nh c\u00f4ng.";
        equipmentLeveledUp = "- Trang b\u1ecb \u0111\u01b0\u1ee3c l\u00ean c\u1ea5p.";
        enhancementFailed = "- C\u01b0\u1eddng h\u00f3a th\u1ea5t b\u1ea1i.";
        equipmentUnchanged = "- Trang b\u1ecb kh\u00f4ng \u0111\u1ed5i.";
        enhancementLevelDecreased = "- Trang b\u1ecb gi\u1ea3m c\u1ea5p c\u01b0\u1eddng h\u00f3a.";
        insertEquipmentToEnhance = "\u0110\u1eb7t v\u00e0o trang b\u1ecb c\u1ea7n c\u01b0\u1eddng h\u00f3a.";
        minimumEnhancementChanceRequired = "T\u1ec9 l\u1ec7 th\u00e0nh c\u00f4ng \u00edt nh\u1ea5t t\u1eeb 10% tr\u1edf l\u00ean m\u1edbi \u0111\u01b0\u1ee3c c\u01b0\u1eddng h\u00f3a.";
        confirmExcessEnhancementStones = "S\u1eed d\u1ee5ng qu\u00e1 nhi\u1ec1u \u0111\u00e1 s\u1ebd l\u00e3ng ph\u00ed, b\u1ea1n c\u00f3 mu\u1ed1n ti\u1ebfp t\u1ee5c kh\u00f4ng?";
        confirmUseUnboundSilver = "Kh\u00f4ng \u0111\u1ee7 b\u1ea1c kh\u00f3a s\u1ebd d\u00f9ng sang b\u1ea1c b\u1ea1n c\u00f3 \u0111\u1ed3ng \u00fd kh\u00f4ng?";
        upgradeSuccessful = "- N\u00e2ng c\u1ea5p th\u00e0nh c\u00f4ng.";
        explosiveTagMaterialsRequired = "C\u1ea7n \u0111\u1eb7t v\u00e0o B\u00f9a n\u1ed5 v\u00e0 tinh th\u1ea1ch.";
        itemStatsMaxed = "\u0110\u00e3 n\u00e2ng c\u1ea5p t\u1ed1i \u0111a ch\u1ec9 s\u1ed1.";
        train = "Luy\u1ec7n";
        insertManualToTrain = "\u0110\u1eb7t v\u00e0o b\u00ed k\u00edp c\u1ea7n luy\u1ec7n";
        newManualCreated = "\u0110\u00e3 luy\u1ec7n th\u00e0nh b\u00ed k\u00edp m\u1edbi.";
        twoDifferentManualsRequired = "- C\u1ea7n b\u1ecf v\u00e0o 2 cu\u1ed1n b\u00ed k\u00edp kh\u00e1c lo\u1ea1i";
        fullyTrainedManualsRequired = "- B\u00ed k\u00edp ph\u1ea3i \u0111\u01b0\u1ee3c tu luy\u1ec7n t\u1ed1i \u0111a";
        manualTierProgressionHint = "- D\u00f9ng lo\u1ea1i s\u01a1 \u0111\u1ec3 luy\u1ec7n trung, lo\u1ea1i trung \u0111\u1ec3 luy\u1ec7n cao";
        confirmTrainManual = "B\u1ea1n c\u00f3 th\u1eadt s\u1ef1 mu\u1ed1n luy\u1ec7n b\u00ed k\u00edp kh\u00f4ng?";
        autoSelect = "T\u1ef1 ch\u1ecdn";
        // daysPrefix and hoursPrefix end with a space only, daysSuffix has a space on both ends,
        // and minutes, hours and seconds carry no spaces at all. Time strings built from these get
        // their spacing from whichever variant is chosen.
        daysPrefix = "ng\u00e0y ";
        hoursPrefix = "gi\u1edd ";
        minutes = "ph\u00fat";
        hours = "gi\u1edd";
        daysSuffix = " ng\u00e0y ";
        seconds = "gi\u00e2y";
        match = "Tr\u1eadn \u0111\u1ea5u";
        won = "th\u1eafng";
        lost = "thua";
        matchDurationPrefix = "Th\u1eddi gian thi \u0111\u1ea5u ";
        // Spaces on both sides, so a value can follow a duration directly.
        timeRemainingSuffix = " c\u00f2n ";
        selectTopUpAmount = "Vui l\u00f2ng ch\u1ecdn m\u1ee9c n\u1ea1p";
        elementCounterBonus = "T\u0103ng t\u01b0\u01a1ng kh\u1eafc";
        elementCounterReduction = "Gi\u1ea3m t\u01b0\u01a1ng kh\u1eafc";
        topUpAccumulation = "T\u00edch l\u0169y n\u1ea1p";
        // Opens with a '#' for the accumulated points, then lists reward steps as \n-separated
        // lines that start with "- ". The thresholds and amounts are plain text.
        topUpRewardRules = "B\u1ea1n \u0111\u00e3 t\u00edch l\u0169y # \u0111i\u1ec3m n\u1ea1p, qua ng\u00e0y \u0111\u1ea7u ti\u00ean c\u1ee7a th\u00e1ng \u0111i\u1ec3m t\u00edch l\u0169y s\u1ebd tr\u1edf v\u1ec1 0. Sau khi nh\u1eadn th\u01b0\u1edfng \u0111i\u1ec3m t\u00edch l\u0169y c\u0169ng s\u1ebd b\u1ecb gi\u1ea3m \u0111i\n- 200.000: 20 v\u00e0ng kh\u00f3a\n- 500.000: 60 v\u00e0ng kh\u00f3a\n- 1.000.000: 150 v\u00e0ng kh\u00f3a\n- 2.000.000: 350 v\u00e0ng kh\u00f3a\n- 5.000.000: 1.000 v\u00e0ng kh\u00f3a\n- 10.000.000: 2.200 v\u00e0ng kh\u00f3a";
        gemSocketSuccessful = "- Kh\u1ea3m ng\u1ecdc th\u00e0nh c\u00f4ng.";
        largeStoneDescription = "\u0110\u00e1 l\u1edbn\n";
        // Ends with a space after the '#', so a unit or item name appended directly stays
        // separated from the number.
        requiredAmountTemplate = "- C\u1ea7n # ";
        levelFortyHokageWeaponRequired = "- C\u1ea7n v\u0169 kh\u00ed 3x ho\u1eb7c v\u0169 kh\u00ed Hokage t\u1eeb c\u1ea5p 40";
        insertHokageEquipmentPrefix = "\u0110\u1eb7t v\u00e0o trang b\u1ecb 3x ho\u1eb7c Hokage \u0111\u00fang lo\u1ea1i v\u00e0 ";
        sage = "Hi\u1ec1n Nh\u00e2n";
        myobokuToken = "l\u1ec7nh b\u00e0i Myoboku";
        smallSilverBarDescription = "Th\u1ecfi b\u1ea1c nh\u1ecf\n";
        kazekageToken = "l\u1ec7nh b\u00e0i Kazekage";
        tsuchikageToken = "l\u1ec7nh b\u00e0i Tsuchikage";
        mizukageToken = "l\u1ec7nh b\u00e0i Mizukage";
        equipmentAndGemRequired = "C\u1ea7n \u0111\u1eb7t v\u00e0o trang b\u1ecb v\u00e0 ng\u1ecdc kh\u1ea3m";
        selectEquipmentForCrystals = "Ch\u1ecdn trang b\u1ecb c\u00f3 th\u1ec3 \u0111\u1ed5i tinh th\u1ea1ch";
        freePlayTimeLabel = "- Gi\u1edd ch\u01a1i mi\u1ec5n ph\u00ed: ";
        paidPlayTimeLabel = "- Gi\u1edd ch\u01a1i n\u1ea1p: ";
        // Continues in freePlayTimeUsageHint and exhaustedPlayTimePenalty, which start in
        // lowercase. The three read as one sentence split into lines, so they belong together in
        // that order.
        freePlayTimeLevelRequirement = "C\u1ea5p 40 tr\u1edf l\u00ean m\u1ed7i ng\u00e0y \u0111\u01b0\u1ee3c t\u1eb7ng 18h";
        freePlayTimeUsageHint = "ch\u01a1i mi\u1ec5n ph\u00ed, n\u1ebfu h\u1ebft gi\u1edd ch\u01a1i \u0111\u00e1nh qu\u00e1i";
        exhaustedPlayTimePenalty = "s\u1ebd kh\u00f4ng r\u01a1i kinh nghi\u1ec7m v\u00e0 b\u1ea1c kh\u00f3a...";
        selectKazekageExchangeEquipment = "Ch\u1ecdn trang b\u1ecb Kazekage c\u1ea7n \u0111\u1ed5i";
        selectSageExchangeEquipment = "Ch\u1ecdn trang b\u1ecb Hi\u1ec1n Nh\u00e2n c\u1ea7n \u0111\u1ed5i";
        selectMizukageExchangeEquipment = "Ch\u1ecdn trang b\u1ecb Mizukage c\u1ea7n \u0111\u1ed5i";
        selectTsuchikageExchangeEquipment = "Ch\u1ecdn trang b\u1ecb Tsuchikage c\u1ea7n \u0111\u1ed5i";
        trainingSuccessfulPrefix = "\u0110\u00e3 luy\u1ec7n th\u00e0nh c\u00f4ng ";
        addSlots = "Th\u00eam \u00f4";
        topUpPriceList = "B\u1ea3ng Gi\u00e1 N\u1ea1p";
        notAvailable = "Ch\u01b0a c\u00f3";
        greetingSuffix = ", xin ch\u00e0o";
        confirmExpandInventory = "M\u1edf r\u1ed9ng th\u00eam 9 \u00f4 ch\u1ee9a v\u1eadt ph\u1ea9m c\u1ea7n hao t\u1ed1n 90 v\u00e0ng, b\u1ea1n c\u00f3 \u0111\u1ed3ng \u00fd kh\u00f4ng?";
        accountLabel = "T\u00e0i kho\u1ea3n: ";
        characterLabel = "Nh\u00e2n v\u1eadt: ";
        clientVersionLabel = "Phi\u00ean b\u1ea3n: ";
        hokageCloak = "\u00c1o Cho\u00e0ng Hokage";
        duelMode = "T\u1ef7 V\u00f5";
        revengeMode = "C\u1eebu S\u00e1t";
        fixedMovement = "Di chuy\u1ec3n c\u1ed1 \u0111\u1ecbnh";
        customMovement = "Di chuy\u1ec3n t\u00f9y bi\u1ebfn";
        greeting = "Xin ch\u00e0o";
        guildJoinRequestSuffix = ", mu\u1ed1n xin gia nh\u1eadp gia t\u1ed9c, b\u1ea1n c\u00f3 \u0111\u1ed3ng \u00fd kh\u00f4ng?";
        exchangeTokens = "\u0110\u1ed5i l\u1ec7nh b\u00e0i";
        changeElement = "\u0110\u1ed5i h\u1ec7";
        selectKazekageElementEquipment = "Ch\u1ecdn trang b\u1ecb Kazekage c\u1ea7n \u0111\u1ed5i";
        selectMizukageElementEquipment = "Ch\u1ecdn trang b\u1ecb Mizukage c\u1ea7n \u0111\u1ed5i";
        selectTsuchikageElementEquipment = "Ch\u1ecdn trang b\u1ecb Tsuchikage c\u1ea7n \u0111\u1ed5i";
        selectSageElementEquipment = "Ch\u1ecdn trang b\u1ecb Hi\u1ec1n Nh\u00e2n c\u1ea7n \u0111\u1ed5i";
        goldRequired = "C\u1ea7n # v\u00e0ng";
        selectNewElement = "Ch\u1ecdn h\u1ec7 mu\u1ed1n thay \u0111\u1ed5i";
        insufficientSkillMp = "Kh\u00f4ng \u0111\u1ee7 Mp s\u1eed d\u1ee5ng chi\u00eau";
        useSupport = "S\u1ef1 d\u1ee5ng h\u1ed7 tr\u1ee3";
        sideQuestPrefix = "Ph\u1ee5: ";
        firstSideQuestPrefix = "Ph\u1ee5 1: ";
        secondSideQuestPrefix = "Ph\u1ee5 2: ";
        cloakTitles = "Danh hi\u1ec7u theo \u00e1o cho\u00e0ng";
        permanent = "V\u0129nh vi\u1ec5n";
        mediumSilverBarDescription = "Th\u1ecfi b\u1ea1c v\u1eeba\n";
        welfare = "Ph\u00fac l\u1ee3i";
        claimWelfare = "Nh\u1eadn";
        fullEnhancementSetPrefix = "\u0110\u1ee7 b\u1ed9 c\u01b0\u1eddng h\u00f3a c\u1ea5p";
        levelFourEnhancementSetIncomplete = "Ch\u01b0a \u0111\u1ee7 b\u1ed9 c\u01b0\u1eddng h\u00f3a c\u1ea5p 4";
        ignoreResistanceSuffix = "% b\u1ecf qua kh\u00e1ng t\u00ednh";
        additionalPrefix = "T\u0103ng th\u00eam";
        // Begins with the same text as gameTitle and leafVillage plus one more word. It is a
        // separate literal, not a concatenation, so editing gameTitle leaves it unchanged.
        clientBrandName = "L\u00e0ng L\u00e1 Base";
        recommended = "\u0110\u1ec1 c\u1eed";
        confirmDiscardDisablesAutoPickup = "V\u1ee9t b\u1ecf v\u1eadt ph\u1ea9m s\u1ebd t\u1eaft ch\u1ebf \u0111\u1ed9 t\u1ef1 \u0111\u1ed9ng nh\u1eb7t v\u1eadt ph\u1ea9m. B\u1ea1n c\u00f3 \u0111\u1ed3ng \u00fd v\u1ee9t b\u1ecf v\u1eadt ph\u1ea9m kh\u00f4ng?";
        optimizationSettingsLabel = "T\u00f9y ch\u1ec9nh t\u1ed1i \u01b0u:";
        selectServerTitle = "CH\u1eccN M\u00c1Y CH\u1ee6";
        goldWord = "v\u00e0ng";
        todayOnlineTimeLabel = "Th\u1eddi gian online h\u00f4m nay: ";
        consecutiveOnlineTimeLabel = "\u0110\u00e3 online li\u00ean t\u1ee5c: ";
        consecutiveOnlineResetHint = "N\u1ebfu ng\u01b0ng online s\u1ed1 l\u1ea7n online s\u1ebd tr\u1edf v\u1ec1 1";
        onlineRewardLevelLabel = "C\u1ea5p hi\u1ec7n t\u1ea1i: ";
        totalTopUpLabel = "\u0110\u00e3 t\u00edch l\u0169y n\u1ea1p: ";
        todayTopUpLabel = "H\u00f4m nay b\u1ea1n \u0111\u00e3 n\u1ea1p: ";
        weeklyTopUpLabel = "Tu\u1ea7n n\u00e0y b\u1ea1n \u0111\u00e3 n\u1ea1p: ";
        todaySpendingLabel = "H\u00f4m nay b\u1ea1n \u0111\u00e3 ti\u00eau x\u00e0i: ";
        weeklySpendingLabel = "Tu\u1ea7n n\u00e0y b\u1ea1n \u0111\u00e3 ti\u00eau x\u00e0i: ";
        // Same wording as maximumLevelReached but starting in lowercase, so it reads as the end of
        // a sentence that something else begins.
        alreadyAtMaximumLevel = "\u0111\u00e3 \u0111\u1ea1t c\u1ea5p t\u1ed1i \u0111a";
        requiredWord = "C\u1ea7n";
        gemWord = "ng\u1ecdc kh\u1ea3m";
        excessMaterialsWarning = "S\u1eed d\u1ee5ng nhi\u1ec1u h\u01a1n s\u1ebd l\u00e3ng ph\u00ed";
        serverTotalRankLabel = "T\u1ed5ng s\u1ed1 Rank trong m\u00e1y ch\u1ee7: ";
        serverRankRewardHint = "Khi \u0111\u1ee7 s\u1ed1 l\u01b0\u1ee3ng Rank t\u1ea5t c\u1ea3 nh\u00e2n v\u1eadt s\u1ebd c\u00f3 qu\u00e0";
        expand = "M\u1edf r\u1ed9ng";
        gemExpansionLevelRequirement = "C\u1ea5p 40 tr\u1edf l\u00ean th\u00ec m\u1edbi \u0111\u01b0\u1ee3c m\u1edf r\u1ed9ng th\u00eam lo\u1ea1i ng\u1ecdc kh\u1ea3m v\u00e0o t\u1ea5t c\u1ea3 c\u00e1c trang b\u1ecb (t\u1ed1i \u0111a m\u1edf \u0111\u01b0\u1ee3c 3 l\u1ea7n)";
        secondGemExpansionLevelRequirement = "M\u1edf r\u1ed9ng th\u00eam lo\u1ea1i ng\u1ecdc kh\u1ea3m th\u1ee9 2 v\u00e0o t\u1ea5t c\u1ea3 c\u00e1c trang b\u1ecb c\u1ea7n ph\u1ea3i t\u1eeb c\u1ea5p 40 tr\u1edf l\u00ean";
        dailyQuests = "Nhi\u1ec7m v\u1ee5 m\u1ed7i ng\u00e0y";
        unlockSkill = "Khai m\u1edf";
        insufficientGuildSkillFunds = "Kh\u00f4ng \u0111\u1ee7 b\u1ea1c ng\u00e2n s\u00e1ch \u0111\u1ec3 khai m\u1edf chi\u00eau th\u1ee9c n\u00e0y.";
        confirmUnlockGuildSkill = "Khai m\u1edf s\u1ebd ti\u00eau hao # b\u1ea1c ng\u00e2n s\u00e1ch. B\u1ea1n c\u00f3 \u0111\u1ed3ng \u00fd khai m\u1edf chi\u00eau th\u1ee9c n\u00e0y kh\u00f4ng.";
        guildSkillLevelRequirement = "C\u1ea5p bang h\u1ed9i ch\u01b0a \u0111\u1ea1t y\u00eau c\u1ea7u \u0111\u1ec3 khai m\u1edf chi\u00eau th\u1ee9c n\u00e0y.";
        // The '#' is wrapped in escaped double quotes, so whatever replaces it shows in quotation
        // marks. confirmCreateSecurityCode, set later, has the same shape.
        confirmNavigateToActivity = "B\u1ea1n c\u00f3 mu\u1ed1n t\u1ef1 t\u00ecm \u0111\u1ebfn v\u1ecb tr\u00ed c\u1ee7a ho\u1ea1t \u0111\u1ed9ng \"#\" kh\u00f4ng?";
        activityNavigationClassHint = "Sau khi gia nh\u1eadp l\u1edbp h\u1ecdc th\u00ec b\u1ea5m v\u00e0o \u0111\u00e2y s\u1ebd c\u00f3 ch\u1ee9c n\u0103ng t\u1ef1 t\u00ecm \u0111\u01b0\u1eddng \u0111\u1ebfn n\u01a1i di\u1ec5n ra ho\u1ea1t \u0111\u1ed9ng.";
        findNpc = "T\u00ecm NPC";
        joinClassRequired = "Sau khi gia nh\u1eadp l\u1edbp h\u1ecdc th\u00ec m\u1edbi \u0111\u01b0\u1ee3c s\u1eed d\u1ee5ng ch\u1ee9c n\u0103ng n\u00e0y.";
        confirmSwitchAccount = "B\u1ea1n c\u00f3 \u0111\u1ed3ng \u00fd \u0111\u1ed5i t\u00e0i kho\u1ea3n kh\u00f4ng?";
        requestJoin = "Xin v\u00e0o";
        request = "Xin";
        useItem = "S\u1eed d\u1ee5ng v\u1eadt ph\u1ea9m";
        useMultiple = "SD nhi\u1ec1u";
        invalidItemUseQuantity = "S\u1ed1 l\u01b0\u1ee3ng s\u1eed d\u1ee5ng v\u1eadt ph\u1ea9m ch\u01b0a \u0111\u00fang.";
        maintenance = "B\u1ea3o tr\u00ec";
        good = "T\u1ed1t";
        selectEnhancementMaterials = "Ch\u1ecdn trang b\u1ecb v\u00e0 \u0111\u00e1 \u0111\u1ec3 c\u01b0\u1eddng h\u00f3a";
        activityNpcUnavailable = "Kh\u00f4ng th\u1ec3 t\u00ecm th\u1ea5y NPC, hi\u1ec7n t\u1ea1i ch\u01b0a \u0111\u1ebfn th\u1eddi gian di\u1ec5n ra ho\u1ea1t \u0111\u1ed9ng n\u00e0y.";
        tsunadeNearby = "Senju Tsunade \u0111ang \u1edf g\u1ea7n \u0111\u00e2y, h\u00e3y \u0111i t\u00ecm xung quanh";
        ninjaBossUnavailable = "Kh\u00f4ng th\u1ec3 t\u00ecm th\u1ea5y cao th\u1ee7 nh\u1eabn gi\u1ea3, hi\u1ec7n t\u1ea1i ch\u01b0a \u0111\u1ebfn th\u1eddi gian di\u1ec5n ra ho\u1ea1t \u0111\u1ed9ng n\u00e0y.";
        ninjaBossNearby = "Cao th\u1ee7 nh\u1eabn gi\u1ea3 \u0111ang \u1edf g\u1ea7n \u0111\u00e2y, h\u00e3y \u0111i t\u00ecm xung quanh. N\u1ebfu kh\u00f4ng t\u00ecm th\u1ea5y h\u00e3y th\u1eed \u0111\u1ed5i k\u00eanh khu v\u1ef1c.";
        itemUseRewardPrefix = "S\u1eed d\u1ee5ng s\u1ebd nh\u1eadn \u0111\u01b0\u1ee3c";
        titles = "Danh hi\u1ec7u";
        selectFusionStones = "Ch\u1ecdn \u0111\u00e1 \u0111\u1ec3 gh\u00e9p";
        selectSocketMaterials = "Ch\u1ecdn v\u1eadt trang b\u1ecb v\u00e0 ng\u1ecdc kh\u1ea3m";
        selectExplosiveTagMaterials = "Ch\u1ecdn b\u00f9a n\u1ed5 v\u00e0 tinh th\u1ea1ch \u0111\u1ec3 n\u00e2ng c\u1ea5p";
        selectEquipmentToDecompose = "Ch\u1ecdn v\u1eadt ph\u1ea9m c\u1ea7n t\u00e1ch c\u01b0\u1eddng h\u00f3a";
        selectEquipmentToExtract = "Ch\u1ecdn v\u1eadt ph\u1ea9m c\u1ea7n t\u00e1ch ng\u1ecdc kh\u1ea3m";
        rankingEventNotOpen = "S\u1ef1 ki\u1ec7n \u0111ua top n\u00e0y ch\u01b0a m\u1edf";
        rankRequirement = "Rank # tr\u1edf l\u00ean m\u1edbi \u0111\u01b0\u1ee3c s\u1eed d\u1ee5ng t\u00ednh n\u0103ng n\u00e0y";
        topUpGifts = "Qu\u00e0 n\u1ea1p";
        rankGifts = "Qu\u00e0 Rank";
        monthlyCard = "Th\u1ebb th\u00e1ng";
        investment = "\u0110\u1ea7u t\u01b0";
        buyNow = "Mua ngay";
        consecutiveTopUpDays = "B\u1ea1n \u0111\u00e3 n\u1ea1p li\u00ean t\u1ee5c: # ng\u00e0y";
        participationDeadlineLabel = "H\u1ea1n ch\u00f3t tham gia: ";
        eventEnded = "Hi\u1ec7n t\u1ea1i s\u1ef1 ki\u1ec7n n\u00e0y \u0111\u00e3 k\u1ebft th\u00fac";
        // First half of a sentence that topUpGiftRequirementSecondLine finishes. The singleTopUp
        // pair below repeats it almost word for word.
        topUpGiftRequirementFirstLine = "- N\u1ea1p 1 l\u1ea7n \u0111\u00fang theo c\u00e1c gi\u00e1 tr\u1ecb y\u00eau c\u1ea7u ho\u1eb7c l\u1edbn";
        topUpGiftRequirementSecondLine = "h\u01a1n c\u00e1c gi\u00e1 tr\u1ecb y\u00eau c\u1ea7u th\u00ec m\u1edbi \u0111\u01b0\u1ee3c nh\u1eadn qu\u00e0";
        singleTopUpRequirementFirstLine = "- N\u1ea1p 1 l\u1ea7n \u0111\u00fang theo gi\u00e1 tr\u1ecb y\u00eau c\u1ea7u ho\u1eb7c l\u1edbn";
        singleTopUpRequirementSecondLine = "gi\u00e1 tr\u1ecb y\u00eau c\u1ea7u th\u00ec m\u1edbi \u0111\u01b0\u1ee3c nh\u1eadn qu\u00e0";
        details = "Chi ti\u1ebft";
        // Ends with a word and no space, so a rank number appended directly is joined to it.
        highestServerRankPrefix = "Rank hi\u1ec7n t\u1ea1i cao nh\u1ea5t trong m\u00e1y ch\u1ee7: Rank";
        wheelSpinCountLabel = "S\u1ed1 l\u1ea7n quay: ";
        wheelRewardLabel = "Ph\u1ea7n th\u01b0\u1edfng: ";
        // Starts with a space and an asterisk, so it reads as a multiplication after a reward
        // amount.
        wheelChanceMultiplierSuffix = " * t\u1ec9 l\u1ec7 quay \u0111\u01b0\u1ee3c";
        monthlyCardPrice = "Gi\u00e1: 100 v\u00e0ng";
        monthlyCardRewardsLabel = "Ph\u1ea7n th\u01b0\u1edfng sau khi mua:";
        monthlyCardImmediateReward = " + Nh\u1eadn ngay 100 v\u00e0ng kh\u00f3a";
        monthlyCardDailyReward = " + M\u1ed7i ng\u00e0y nh\u1eadn th\u00eam 30 v\u00e0ng kh\u00f3a";
        // Starts with five spaces so the line sits indented under the reward lines.
        // permanentCardDurationHint uses the same indent.
        monthlyCardDurationHint = "     (nh\u1eadn li\u00ean t\u1ee5c trong 30 ng\u00e0y)";
        monthlyCardExpiryLabel = "H\u1ea1n s\u1eed d\u1ee5ng: ";
        permanentCardPrice = "Gi\u00e1: 300 v\u00e0ng";
        permanentCardRewardsLabel = "Ph\u1ea7n th\u01b0\u1edfng sau khi mua:";
        permanentCardImmediateReward = " + Nh\u1eadn ngay 300 v\u00e0ng kh\u00f3a";
        permanentCardDailyReward = " + M\u1ed7i ng\u00e0y nh\u1eadn th\u00eam 20 v\u00e0ng kh\u00f3a";
        permanentCardDurationHint = "     (nh\u1eadn v\u0129nh vi\u1ec5n)";
        permanentCardDailyRewardHint = "M\u1ed7i ng\u00e0y s\u1ebd \u0111\u01b0\u1ee3c nh\u1eadn th\u00eam 20 v\u00e0ng kh\u00f3a";
        serverMonthlyCardPurchasesLabel = "T\u1ed5ng s\u1ed1 l\u1ea7n mua th\u1ebb th\u00e1ng trong m\u00e1y ch\u1ee7: ";
        serverMonthlyCardRewardHint = "Khi \u0111\u1ee7 s\u1ed1 l\u1ea7n mua th\u1ebb t\u1ea5t c\u1ea3 nh\u00e2n v\u1eadt s\u1ebd c\u00f3 qu\u00e0";
        investmentPrice = "Gi\u00e1: 200 v\u00e0ng";
        investmentRewardHint = "\u0110\u1ea7u t\u01b0 \u0111\u1ec3 \u0111\u01b0\u1ee3c nh\u1eadn th\u01b0\u1edfng";
        serverInvestmentCountLabel = "T\u1ed5ng s\u1ed1 \u0111\u1ea7u t\u01b0 trong m\u00e1y ch\u1ee7: ";
        serverInvestmentRewardHint = "Khi \u0111\u1ee7 s\u1ed1 t\u1ea7u t\u01b0 t\u1ea5t c\u1ea3 nh\u00e2n v\u1eadt s\u1ebd c\u00f3 qu\u00e0";
        purchased = "\u0110\u00e3 mua";
        serverRankRewardRules = "\n- Ch\u1ec9 c\u1ea7n trong m\u00e1y ch\u1ee7 c\u00f3 nh\u00e2n v\u1eadt \u0111\u1ea1t c\u1ea5p \u0111\u1ed9 Rank theo y\u00eau c\u1ea7u th\u00ec t\u1ea5t c\u1ea3 c\u00e1c Rank trong m\u00e1y ch\u1ee7 \u0111\u1ec1u \u0111\u01b0\u1ee3c nh\u1eadn qu\u00e0.\n- C\u1ea5p Rank c\u00e0ng cao th\u00ec nh\u1eadn ph\u1ea7n th\u01b0\u1edfng c\u00e0ng nhi\u1ec1u.";
        // A multi-line text with \n breaks and "   + " sub-lines. Its point thresholds and rewards
        // are stored only as wording.
        wheelPointRewardRules = "- T\u00edch l\u0169y \u0111i\u1ec3m v\u00f2ng quay \u0111\u1ec3 nh\u1eadn s\u1ed1 l\u1ea7n quay:\n   + 80 \u0111i\u1ec3m: 1 l\u1ea7n quay\n   + 480 \u0111i\u1ec3m: 2 l\u1ea7n quay\n   + 880 \u0111i\u1ec3m: 3 l\u1ea7n quay\n   + 1.880 \u0111i\u1ec3m: 4 l\u1ea7n quay\n   + 3.280 \u0111i\u1ec3m: 5 l\u1ea7n quay\n- Ph\u1ea7n th\u01b0\u1edfng khi tham gia v\u00f2ng quay n\u1ea1p:\n   + Quay l\u1ea7n 1: 80 v\u00e0ng kh\u00f3a * t\u1ec9 l\u1ec7 quay\n   + Quay l\u1ea7n 2: 480 v\u00e0ng kh\u00f3a * t\u1ec9 l\u1ec7 quay\n   + Quay l\u1ea7n 3: 880 v\u00e0ng kh\u00f3a * t\u1ec9 l\u1ec7 quay\n   + Quay l\u1ea7n 4: 1.880 v\u00e0ng kh\u00f3a * t\u1ec9 l\u1ec7 quay\n   + Quay l\u1ea7n 5: 3.280 v\u00e0ng kh\u00f3a * t\u1ec9 l\u1ec7 quay\nL\u01b0u \u00fd: khi n\u1ea1p v\u00e0ng trong th\u1eddi gian di\u1ec5n ra s\u1ef1 ki\u1ec7n\nv\u00f2ng quay n\u1ea1p th\u00ec \u0111i\u1ec3m v\u00f2ng quay m\u1edbi \u0111\u01b0\u1ee3c t\u00ednh, sau\nkhi s\u1ef1 ki\u1ec7n k\u1ebft th\u00fac th\u00ec \u0111i\u1ec3m v\u00f2ng quay s\u1ebd tr\u1edf v\u1ec1 0.";
        // Starts with "c#" followed by a colour word before the visible text, as do
        // eventEndedStyled and eventActiveStyled. Code that replaces the first '#' in a caption as
        // a value marker would hit this style prefix instead.
        eventUpcomingStyled = "c#cyanS\u1eafp di\u1ec5n ra";
        eventEndedStyled = "c#orange\u0110\u00e3 k\u1ebft th\u00fac";
        eventActiveStyled = "c#yellow\u0110ang di\u1ec5n ra";
        startsAtPrefix = "B\u1eaft \u0111\u1ea7u ";
        endsAtPrefix = "K\u1ebft th\u00fac ";
        rankQuickAccess = "\u01afu \u0111\u00e3i Rank m\u1edf nhanh ch\u1ee9c n\u0103ng";
        noDiscountEvent = "Hi\u1ec7n t\u1ea1i ch\u01b0a c\u00f3 s\u1ef1 ki\u1ec7n khuy\u1ebfn m\u00e3i gi\u1ea3m gi\u00e1 v\u1eadt ph\u1ea9m";
        advancedManualReward = "- Ph\u1ea7n th\u01b0\u1edfng: b\u00ed k\u00edp cao c\u1ea5p";
        largeSilverBarDescription = "Th\u1ecfi b\u1ea1c l\u1edbn\n";
        smallActivityPotionDescription = "B\u00ecnh ho\u1ea1t l\u1ef1c nh\u1ecf\n";
        mediumActivityPotionDescription = "B\u00ecnh ho\u1ea1t l\u1ef1c v\u1eeba\n";
        largeActivityPotionDescription = "B\u00ecnh ho\u1ea1t l\u1ef1c l\u1edbn\n";
        smallBoundGoldDescription = "V\u00e0ng kh\u00f3a nh\u1ecf\n";
        mediumBoundGoldDescription = "V\u00e0ng kh\u00f3a v\u1eeba\n";
        largeBoundGoldDescription = "V\u00e0ng kh\u00f3a l\u1edbn\n";
        activityPointsLabel = "Ho\u1ea1t l\u1ef1c ";
        worldMapNavigationHint = "Nh\u1ea5n 2 l\u1ea7n v\u00e0o 1 v\u1ecb tr\u00ed map tr\u00ean b\u1ea3n \u0111\u1ed3 s\u1ebd t\u1ef1 t\u00ecm \u0111\u01b0\u1eddng \u0111\u1ebfn map \u0111\u00f3";
        closeEnglish = "CLOSE";
        autoFollow = "T\u1ef1 Theo Sau";
        worldChatSpeakerCost = "S\u1eed d\u1ee5ng loa khi chat tin th\u1ebf gi\u1edbi s\u1ebd b\u1ecb tr\u1eeb 2 v\u00e0ng.";
        twoDifferentCostumesRequired = "\u0110\u1eb7t v\u00e0o \u00edt nh\u1ea5t 2 v\u1eadt ph\u1ea9m c\u1ea3i trang kh\u00e1c lo\u1ea1i";
        selectCostumesToFuse = "Ch\u1ecdn v\u1eadt ph\u1ea9m c\u1ea3i trang \u0111\u1ec3 gh\u00e9p";
        goldFeeTemplate = "- L\u1ec7 ph\u00ed: # v\u00e0ng";
        confirmBindFusedCostume = "C\u1ea3i trang s\u1ebd b\u1ecb kh\u00f3a sau khi gh\u00e9p, b\u1ea1n c\u00f3 mu\u1ed1n ti\u1ebfp t\u1ee5c kh\u00f4ng?";
        costumeFusionSuccessful = "- \u0110\u00e3 gh\u00e9p th\u00e0nh c\u00f4ng";
        // Ends with a word and no space. defaultCostumeAppearanceHint starts with a space and the
        // quoted default label (the same words as defaults), so the two join into one sentence.
        selectCostumeAppearanceHint = "- Ch\u1ecdn v\u00e0o c\u1ea3i trang r\u1ed3i ch\u1ecdn n\u00fat";
        defaultCostumeAppearanceHint = " \"M\u1eb7c \u0111\u1ecbnh\" \u0111\u1ec3 c\u00f3 \u0111\u01b0\u1ee3c c\u1ea3i trang v\u1eeba \u00fd";
        insertCostumeToSplit = "\u0110\u1eb7t v\u00e0o c\u1ea3i trang c\u1ea7n t\u00e1ch";
        confirmSplitCostume = "C\u1ea3i trang sau khi t\u00e1ch s\u1ebd tr\u1edf v\u1ec1 tr\u1ea1ng th\u00e1i ban \u0111\u1ea7u, b\u1ea1n c\u00f3 mu\u1ed1n ti\u1ebfp t\u1ee5c kh\u00f4ng?";
        selectCostumeToSplit = "Ch\u1ecdn v\u1eadt ph\u1ea9m c\u1ea3i trang \u0111\u1ec3 t\u00e1ch";
        // Starts in lowercase, so it continues a costume name placed before it.
        duplicateFusionCostume = "\u0111\u00e3 c\u00f3 trong \u00f4 gh\u00e9p. M\u1ed7i lo\u1ea1i c\u1ea3i trang ch\u1ec9 \u0111\u01b0\u1ee3c ch\u1ecdn m\u1ed9t l\u1ea7n.";
        costumeSplitSuccessful = "- \u0110\u00e3 t\u00e1ch th\u00e0nh c\u00f4ng";
        fusedCostumeRequired = "Ch\u1ec9 \u0111\u01b0\u1ee3c ch\u1ecdn c\u1ea3i trang \u0111\u00e3 \u0111\u01b0\u1ee3c gh\u00e9p";
        // Has no trailing space, and afterSaleSilverSuffix has no leading one, so when the two are
        // joined with an amount the spacing comes from the caller.
        additionalSaleFeePercent = "Tr\u1eeb th\u00eam 1%";
        afterSaleSilverSuffix = "b\u1ea1c sau khi b\u00e1n \u0111\u01b0\u1ee3c";
        invalidShortcutKey = "Ph\u00edm g\u1eafn kh\u00f4ng h\u1ee3p l\u1ec7! Ch\u1ec9 s\u1eed d\u1ee5ng c\u00e1c k\u00fd t\u1ef1 A-Z.";
        itemLevel = "C\u1ea5p v\u1eadt ph\u1ea9m";
        points = "\u0110i\u1ec3m";
        autoFuseTo = "T\u1ef1 gh\u00e9p th\u00e0nh";
        insufficientAutoFusionSilver = "Kh\u00f4ng \u0111\u1ee7 b\u1ea1c kh\u00f3a \u0111\u1ec3 t\u1ef1 gh\u00e9p \u0111\u00e1";
        autoFusionRules = "S\u1ebd t\u1ef1 \u0111\u1ed9ng gh\u00e9p khi s\u1ed1 l\u01b0\u1ee3ng \u0111\u00e1 trong t\u00fai c\u00f3 th\u1ec9 l\u1ec7 gh\u00e9p th\u00e0nh c\u00f4ng t\u1eeb 50% tr\u1edf l\u00ean (ch\u1ec9 d\u00f9ng b\u1ea1c kh\u00f3a \u0111\u1ec3 gh\u00e9p)";
        autoCleanupEquipmentHint = "T\u1ea5t c\u1ea3 c\u00e1c trang b\u1ecb kh\u00f4ng \u0111\u1ee7 \u0111i\u1ec1u ki\u1ec7n \u0111\u1ed5i tinh th\u1ea1ch s\u1ebd \u0111\u01b0\u1ee3c d\u1ecdn s\u1ea1ch \u0111\u1ec3 \u00f4 t\u00fai \u0111\u01b0\u1ee3c tr\u1ed1ng";
        directKeyboardInput = "G\u00f5 ph\u00edm tr\u1ef1c ti\u1ebfp";
        itemQuantityLabel = "S\u1ed1 l\u01b0\u1ee3ng: ";
        cloakTitle = "\u00c1o Cho\u00e0ng";
        luck = "V\u1eadn may";
        mailboxLimitHint = "(T\u1ed1i \u0111a 120 th\u01b0, n\u1ebfu nhi\u1ec1u h\u01a1n h\u1ec7 th\u1ed1ng s\u1ebd t\u1ef1 x\u00f3a v\u00e0 kh\u00f4ng \u0111\u1ec1n b\u00f9)";
        viewZonePrefix = "V\u00e0o xem khu v\u1ef1c ";
        transferredPotionConsumedHint = "- \u0110an d\u01b0\u1ee3c sau khi chuy\u1ec3n \u0111i s\u1ebd b\u1ecb m\u1ea5t";
        // First of three lines that read as one sentence with kagePotionRestrictionSecondLine and
        // kagePotionRestrictionThirdLine. Only this first one starts with "- ".
        kagePotionRestrictionFirstLine = "- \u0110an d\u01b0\u1ee3c \u1edf m\u00e1y ch\u1ee7 Ng\u0169 Kage ch\u1ec9";
        kagePotionRestrictionSecondLine = "\u0111\u01b0\u1ee3c s\u1eed d\u1ee5ng trong tu\u1ea7n, \u0111\u1eebng chuy\u1ec3n";
        kagePotionRestrictionThirdLine = "qu\u00e1 nhi\u1ec1u s\u1ebd b\u1ecb l\u00e3ng ph\u00ed.";
        boundSuffix = "(kh\u00f3a)";
        // A comma, a space, the '#' and a trailing space, so it appends to a previous item and
        // leaves room for a unit after the number.
        amountSuffixTemplate = ", # ";
        account = "T\u00e0i kho\u1ea3n";
        eventItems = "v\u1eadt ph\u1ea9m s\u1ef1 ki\u1ec7n";
        afkSupport = "H\u1ed5 tr\u1ee3 treo m\u00e1y";
        optimizeAfk = "T\u1ed1i \u01b0u treo";
        autoUseGinseng = "T\u1ef1 \u0111\u1ed9ng d\u00f9ng S\u00e2m";
        autoUseExp = "T\u1ef1 \u0111\u1ed9ng d\u00f9ng Exp";
        autoUseDanViThu = "T\u1ef1 \u0111\u1ed9ng d\u00f9ng \u0110an V\u0129 Th\u00fa";
        autoUseClonePotion = "T\u1ef1 \u0111\u1ed9ng d\u00f9ng B\u00ecnh Ph\u00e2n Th\u00e2n";
        autoUseBuaBacKhoa = "T\u1ef1 \u0111\u1ed9ng d\u00f9ng B\u00f9a B\u1ea1c Kh\u00f3a";
        autoUseBuaPhanThan = "T\u1ef1 \u0111\u1ed9ng d\u00f9ng B\u00f9a Ph\u00e2n Th\u00e2n";
        hideTitle = "\u1ea8n danh hi\u1ec7u";
        hideAura = "\u1ea8n aura";
        hideSusanoEffect = "\u1ea8n hi\u1ec7u \u1ee9ng Susano";
        useSkillAgain = "D\u00f9ng n\u1eefa";
        nearbyNpcList = "Danh s\u00e1ch NPC";
        boundSilverRequired = "- C\u1ea7n # b\u1ea1c kh\u00f3a";
        noSelection = "Kh\u00f4ng c\u00f3 m\u1ee5c n\u00e0o \u0111\u01b0\u1ee3c ch\u1ecdn";
        deleteAction = "Xo\u00e1";
        registerAccountAction = "\u0110\u0103ng k\u00fd t\u00e0i kho\u1ea3n";
        battleMerit = "Chi\u1ebfn C\u00f4ng";
        byakugan = "Byakugan";
        sharingan = "Sharingan";
        rinnegan = "Rinnegan";
        byakuganEquipmentRequirements = "- C\u1ea7n trang b\u1ecb 3x ho\u1eb7c Hokage \u0111\u00fang lo\u1ea1i t\u1eeb c\u1ea5p 40";
        gemSlotsFull = "\u00d4 ch\u1ee9a ng\u1ecdc \u0111\u00e3 \u0111\u1ea7y.";
        sharinganEquipmentRequirements = "- C\u1ea7n trang b\u1ecb 3x ho\u1eb7c Hokage \u0111\u00fang lo\u1ea1i t\u1eeb c\u1ea5p 40";
        rinneganEquipmentRequirements = "- C\u1ea7n trang b\u1ecb 3x ho\u1eb7c Hokage \u0111\u00fang lo\u1ea1i t\u1eeb c\u1ea5p 40";
        fastTravel = "D\u1ecbch chuy\u1ec3n nhanh";
        transferGuildLeadership = "Nh\u01b0\u1eddng ch\u1ee9c t\u1ed9c tr\u01b0\u1edfng";
        // The '#' sits in the middle of the question, where the new leader's name goes.
        confirmTransferGuildLeadership = "C\u1ea5p gia t\u1ed9c c\u00e0ng cao, khi nh\u01b0\u1eddng ch\u1ee9c t\u1ed9c tr\u01b0\u1edfng s\u1ebd b\u1ecb tr\u1eeb ng\u00e2n s\u00e1ch c\u00e0ng l\u1edbn. B\u1ea1n c\u00f3 mu\u1ed1n nh\u01b0\u1eddng ch\u1ee9c t\u1ed9c tr\u01b0\u1edfng cho # kh\u00f4ng?";
        levelSeventeenSocketFee = "Kh\u1ea3m c\u1ea5p 17: thu ph\u00ed 30 v\u00e0ng";
        fusionSlotsFull = "\u00d4 gh\u00e9p \u0111\u00e3 t\u1ed1i \u0111a.";
        eventRewardOnceHint = "- C\u00e1c m\u1ed1c ch\u1ec9 nh\u1eadn 1 l\u1ea7n duy nh\u1ea5t trong 1 \u0111\u1ee3t s\u1ef1 ki\u1ec7n";
        crossServerChatCost = "Chat tin li\u00ean server s\u1ebd b\u1ecb tr\u1eeb 7 v\u00e0ng.";
        newYearGreeting = "Ch\u00fac t\u1ebft";
        luckyMoney = "M\u1eebng tu\u1ed5i";
        enhancementCharmChanceHint = "Khi s\u1eed d\u1ee5ng b\u00f9a c\u01b0\u1eddng h\u00f3a s\u1ebd t\u0103ng th\u00eam 3% t\u1ec9 l\u1ec7 c\u01b0\u1eddng h\u00f3a, c\u00f3 th\u1ec3 \u0111\u1ea1t t\u1ed1i \u0111a 100% t\u1ec9 l\u1ec7 c\u01b0\u1eddng h\u00f3a";
        claimAll = "Nh\u1eadn t\u1ea5t c\u1ea3";
        explosiveTagMaxed = "- B\u00f9a n\u1ed5 \u0111\u00e3 n\u00e2ng c\u1ea5p t\u1ed1i \u0111a";
        advancedExplosiveTagReward = "- Ph\u1ea7n th\u01b0\u1edfng: b\u00f9a n\u1ed5 cao c\u1ea5p";
        wheelPointTotal = "T\u00edch l\u0169y: # \u0111i\u1ec3m v\u00f2ng quay";
        findLostChild = "T\u00ecm tr\u1ebb l\u1ea1c";
        escortHomeTemplate = "D\u1eabn # v\u1ec1";
        playAgain = "Ch\u01a1i l\u1ea1i";
        targetNotInZone = "Kh\u00f4ng t\u00ecm th\u1ea5y # trong khu v\u1ef1c n\u00e0y";
        autoReconnectCountdown = "T\u1ef1 k\u1ebft n\u1ed1i sau # gi\u00e2y";
        securityCodeLabel = "M\u00e3 b\u1ea3o m\u1eadt:";
        storageLockHint = "- Kh\u00f3a r\u01b0\u01a1ng";
        forgotSecurityCode = "Qu\u00ean m\u00e3";
        activateSecurity = "K\u00edch ho\u1ea1t";
        unlockSecurity = "M\u1edf kh\u00f3a";
        securityUnlocked = "\u0110\u00e3 m\u1edf";
        deleteSecurityCode = "X\u00f3a m\u00e3";
        rememberSecurityCode = "L\u01b0u v\u00e0 t\u1ef1 m\u1edf kh\u00f3a tr\u00ean thi\u1ebft b\u1ecb n\u00e0y";
        securityRemovalCountdownPrefix = "N\u1ebfu kh\u00f4ng m\u1edf kh\u00f3a, m\u00e3 s\u1ebd t\u1ef1 x\u00f3a sau ";
        equipmentLockHint = "- Kh\u00f3a nh\u00e2n v\u1eadt, d\u1ef1 ph\u00f2ng";
        guildLockHint = "- Kh\u00f3a gia t\u1ed9c";
        confirmForgotSecurityCode = "M\u00e3 b\u1ea3o m\u1eadt s\u1ebd t\u1ef1 h\u1ee7y sau 3 ng\u00e0y, b\u1ea1n c\u00f3 th\u1eadt s\u1ef1 \u0111\u00e3 qu\u00ean m\u00e3 b\u1ea3o m\u1eadt hay kh\u00f4ng?";
        confirmCreateSecurityCode = "B\u1ea1n c\u00f3 \u0111\u1ed3ng \u00fd t\u1ea1o m\u00e3 b\u1ea3o b\u1ea3o v\u1ec7 \"#\" \u0111\u1ec3 nh\u00e2n v\u1eadt \u0111\u01b0\u1ee3c \u0111\u1ea3m b\u1ea3o an to\u00e0n hay kh\u00f4ng?";
        confirmDeleteSecurityCode = "B\u1ea1n c\u00f3 \u0111\u1ed3ng \u00fd x\u00f3a b\u1ecf m\u00e3 b\u1ea3o v\u1ec7 nh\u00e2n v\u1eadt hay kh\u00f4ng?";
        security = "B\u1ea3o m\u1eadt";
        deposit = "C\u1ea5t";
        withdraw = "R\u00fat";
        enterCurrencyAmount = "Nh\u1eadp s\u1ed1 #: ";
        dispelCurseCodePrompt = "# \u0111\u00e3 y\u1ec3m b\u00f9a u\u1ebf th\u1ed5, nh\u1eadp m\u00e3 \u0111\u00e3 gi\u1ea3i tr\u1eeb b\u00f9a ch\u00fa";
        deleteInvitations = "Xo\u00e1 l\u1eddi m\u1eddi";
        friendInvitationsDeleted = "\u0110\u00e3 xo\u00e1 # l\u1eddi m\u1eddi k\u1ebft b\u1ea1n";
        splitAll = "T\u00e1ch t\u1ea5t c\u1ea3";
        retryAfterPrefix = "th\u1eed l\u1ea1i sau";
        autoReconnecting = "T\u1ef1 \u0111\u1ed9ng k\u1ebft n\u1ed1i, vui l\u00f2ng ch\u1edd";
        damageDodged = "N\u00e9 S\u00e1t Th\u01b0\u01a1ng";
        leaveArea = "Tho\u00e1t kh\u1ecfi n\u01a1i n\u00e0y";
        arena = "V\u00f5 \u0110\u00e0i";
        spectate = "V\u00e0o xem";
        wagerSilver = "B\u1ea1c c\u01b0\u1ee3c";
        hpPotionsDepleted = "T\u00fai kh\u00f4ng c\u00f2n b\u00ecnh Hp, h\u00e3y mua b\u00ecnh Hp t\u1ea1i c\u00e1c NPC Shizune \u1edf c\u00e1c l\u00e0ng";
        mpPotionsDepleted = "T\u00fai kh\u00f4ng c\u00f2n b\u00ecnh Mp, h\u00e3y mua b\u00ecnh Mp t\u1ea1i c\u00e1c NPC Shizune \u1edf c\u00e1c l\u00e0ng";
        foodDepleted = "T\u00fai kh\u00f4ng c\u00f2n th\u1ee9c \u0103n, h\u00e3y mua th\u1ee9c \u0103n t\u1ea1i c\u00e1c NPC Anko \u1edf c\u00e1c l\u00e0ng";
        refinement = "Tinh luy\u1ec7n";
        insertRefinementMaterials = "\u0110\u1eb7t v\u00e0o trang b\u1ecb v\u00e0 \u0111\u00e1 tinh luy\u1ec7n";
        // Unlike the caption arrays that split text over two entries, this is a single String with
        // an embedded \n.
        refinementStoneMultiline = "\u0110\u00e1 tinh\nluy\u1ec7n";
        refineAction = "Tinh luy\u1ec7n";
        equipmentRefined = "Trang b\u1ecb \u0111\u00e3 \u0111\u01b0\u1ee3c tinh luy\u1ec7n";
        selectOneRefinementOption = "- M\u1ed7i l\u1ea7n ch\u1ec9 \u0111\u01b0\u1ee3c ch\u1ecdn m\u1ed9t d\u00f2ng ch\u1ec9 s\u1ed1 c\u1ea7n tinh luy\u1ec7n";
        randomRefinementOptionHint = "- D\u00f9ng 1 \u0111\u00e1 tinh luy\u1ec7n s\u1ebd ra ch\u1ec9 s\u1ed1 ng\u1eabu nhi\u00ean";
        confirmRefineEquipment = "B\u1ea1n c\u00f3 \u0111\u1ed3ng \u00fd tinh luy\u1ec7n trang b\u1ecb kh\u00f4ng?";
        continueAction = "Ti\u1ebfp t\u1ee5c";
        confirmClaimAllMail = "B\u1ea1n c\u00f3 \u0111\u1ed3ng \u00fd nh\u1eadn t\u1ea5t c\u1ea3 th\u01b0 kh\u00f4ng?";
        actionRecorded = "Thao t\u00e1c \u0111\u00e3 \u0111\u01b0\u1ee3c ghi nh\u1eadn";
        featureRequiresClass = "Ch\u1ec9 s\u1eed d\u1ee5ng \u0111\u01b0\u1ee3c sau khi \u0111\u00e3 gia nh\u1eadp l\u1edbp.";
        // territoryOccupyingGuild and neutralTerritorySuffix start with a space then a colon,
        // while territoryCountSuffix starts with the colon directly. territoryLevelSuffix puts its
        // '#' inside brackets after a leading space.
        territoryOccupyingGuild = " : gia t\u1ed9c # chi\u1ebfm \u0111\u00f3ng";
        neutralTerritorySuffix = " : khu v\u1ef1c trung l\u1eadp";
        territoryLevelSuffix = " (c\u1ea5p #)";
        territoryCountSuffix = ": # l\u00e3nh th\u1ed5";
        statistics = "Th\u1ed1ng k\u00ea";
        territoryTrainingRules = "Gia t\u1ed9c t\u1eadp luy\u1ec7n t\u1ea1i l\u00e3nh th\u1ed5 \u0111\u00e3 chi\u1ebfm s\u1ebd t\u0103ng th\u00eam 10% exp v\u00e0 5% b\u1ea1c kh\u00f3a, c\u00e1c nh\u00e2n v\u1eadt kh\u00e1c ngo\u00e0i gia t\u1ed9c th\u00ec b\u1ecb tr\u1eeb 10% exp. C\u00e1c map trung l\u1eadp th\u00ec v\u1eabn nh\u1eadn \u0111\u1ee7 100% exp khi \u0111\u00e1nh qu\u00e1i, xem th\u00eam chi ti\u1ebft t\u1ea1i menu Ho\u1ea1t \u0110\u1ed9ng/C\u1ea9m nang";
        seal = "Phong \u1ea5n";
        findAndSealTarget = "T\u00ecm v\u00e0 phong \u1ea5n #";
        colorBoxRequired = "C\u1ea7n ph\u1ea3i s\u1eed d\u1ee5ng h\u1ed9p s\u1eafc m\u00e0u th\u00ec m\u1edbi k\u00edch ho\u1ea1t \u0111\u01b0\u1ee3c t\u00ednh n\u0103ng n\u00e0y";
        microphonePermissionRequired = "Vui l\u00f2ng c\u1ea5p quy\u1ec1n truy c\u1eadp thi\u1ebft b\u1ecb Micro.";
        microphoneUnavailable = "Thi\u1ebft b\u1ecb Mirco ch\u01b0a s\u1eb5n s\u00e0ng.";
        holdMicrophoneLonger = "C\u1ea7n gi\u1eef n\u00fat Mirco \u00edt nh\u1ea5t v\u00e0i gi\u00e2y th\u00ec m\u1edbi c\u00f3 th\u1ec3 ghi \u00e2m tin nh\u1eafn tho\u1ea1i";
        microphoneSetupRequired = "Thi\u1ebft b\u1ecb Mirco ch\u01b0a s\u1eb5n s\u00e0ng, g\u1eafn ho\u1eb7c c\u1ea5p quy\u1ec1n cho Micro sau \u0111\u00f3 kh\u1edfi \u0111\u1ed9ng l\u1ea1i tr\u00f2 ch\u01a1i th\u00ec m\u1edbi c\u00f3 th\u1ec3 thu \u00e2m \u0111\u01b0\u1ee3c.";
        recordingVoiceMessage = "\u0110ang nh\u1ea5n gi\u1eef n\u00fat Micro \u0111\u1ec3 ghi \u00e2m tin nh\u1eafn tho\u1ea1i...";
        disableAutoReconnect = "B\u1ecf t\u1ef1 k\u1ebft n\u1ed1i";
        // The \n is followed by a space, so the second line starts indented by one character.
        tailedBeastTerritoryActivityHint = "Ho\u1ea1t \u0111\u1ed9ng d\u00e0nh cho gia t\u1ed9c tranh \u0111o\u1ea1t\n l\u00e3nh th\u1ed5 v\u0129 th\u00fa, xem chi ti\u1ebft \u1edf C\u1ea9m Nang";
        noTailedBeast = "Ch\u01b0a c\u00f3 v\u0129 th\u00fa";
        skillUpgradeCurrencyHint = "N\u00e2ng c\u1ea5p k\u1ef9 n\u0103ng b\u1eb1ng b\u1ea1c kho\u00e1 ho\u1eb7c v\u00e0ng";
        minimumBalanceWarning = "d\u01b0 \u00edt nh\u1ea5t";
        gameSpeedExceeded = "TR\u00d2 CH\u01a0I CH\u1ea0Y QU\u00c1 T\u1ed0C \u0110\u1ed8 CHO PH\u00c9P";
        skillRemovalCurrencyHint = "X\u00f3a b\u1ecf k\u1ef9 n\u0103ng b\u1eb1ng b\u1ea1c kho\u00e1 ho\u1eb7c v\u00e0ng";
        remove = "X\u00f3a b\u1ecf";
        // The '#' sits inside brackets after the party word, where the member count goes.
        partySizeTitle = "T\u1ed5 \u0111\u1ed9i (#)";
        partySummaryPrefix = "T\u1ed5 \u0111\u1ed9i: ";
        expandView = "Xem";
        recentRecipients = "Danh s\u00e1ch g\u1eedi g\u1ea7n \u0111\u00e2y";
        collapseView = "Xem thu g\u1ecdn";
        maximumRefinementOptionHint = "- D\u00f9ng 50 \u0111\u00e1 tinh luy\u1ec7n s\u1ebd ra ch\u1ec9 s\u1ed1 t\u1ed1i \u0111a";
        enhancementWord = "c\u01b0\u1eddng h\u00f3a";
        stayHere = "\u1ede l\u1ea1i n\u01a1i n\u00e0y";
        // Starts with a space and holds the '#' inside brackets, so it can trail a name directly.
        dailyCaptureAttemptsSuffix = " (l\u01b0\u1ee3t thu n\u1ea1p trong ng\u00e0y c\u00f2n #)";
        unlockLimit = "M\u1edf gi\u1edbi h\u1ea1n";
        clone = "Ph\u00e2n th\u00e2n";
        confirmUnlockCloneLimit = "M\u1edf gi\u1edbi h\u1ea1n c\u1ee7a ph\u00e2n th\u00e2n s\u1ebd ti\u00eau hao # v\u00e0ng, b\u1ea1n c\u00f3 \u0111\u1ed3ng \u00fd kh\u00f4ng?";
        exchangeBook = "\u0110\u1ed5i s\u00e1ch";
        advancedCombatBookOffer = "S\u00e1ch chi\u1ebfn \u0111\u1ea5u cao c\u1ea5p (1.500 v\u00e0ng)";
        superCombatBookOffer = "S\u00e1ch chi\u1ebfn \u0111\u1ea5u si\u00eau c\u1ea5p (3.000 v\u00e0ng)";
        inventoryExpansionItemHint = "D\u00f9ng \u0111\u1ec3 m\u1edf r\u1ed9ng th\u00eam \u00f4 t\u00fai:";
        confirmChangeCharacter = "B\u1ea1n c\u00f3 \u0111\u1ed3ng \u00fd \u0111\u0103ng xu\u1ea5t \u0111\u1ec3 ch\u1ecdn l\u1ea1i nh\u00e2n v\u1eadt kh\u00e1c kh\u00f4ng?";
        questBoard = "B\u1ea3ng nhi\u1ec7m v\u1ee5";
        summon = "Tri\u1ec7u h\u1ed3i";
        fusedWith = "\u0110\u00e3 gh\u00e9p v\u1edbi";
        susano = "Susano";
        confirmDailyItemUse = "M\u1ed7i ng\u00e0y ch\u1ec9 \u0111\u01b0\u1ee3c s\u1eed d\u1ee5ng 1 l\u1ea7n, b\u1ea1n c\u00f3 \u0111\u1ed3ng \u00fd s\u1eed d\u1ee5ng kh\u00f4ng?";
        confirmExpandTailedBeastSkills = "M\u1edf r\u1ed9ng c\u1ea5p c\u1ee7a t\u1ea5t c\u1ea3 k\u1ef9 n\u0103ng v\u0129 th\u00fa s\u1ebd ti\u00eau hao 2.000 v\u00e0ng, b\u1ea1n c\u00f3 \u0111\u1ed3ng \u00fd kh\u00f4ng?";
        downloadingImages = "\u0110ang t\u1ea3i h\u00ecnh \u0111\u1eb9p, vui l\u00f2ng ch\u1edd trong \u00edt ph\u00fat";
        sixPaths = "L\u1ee5c \u0110\u1ea1o";
        insertSixPathsEquipment = "\u0110\u1eb7t v\u00e0o trang b\u1ecb Hi\u1ec1n Nh\u00e2n ho\u1eb7c Sharingan ho\u1eb7c Byakugan ho\u1eb7c Rinnegan";
        matchUpgradeGemToEquipment = "- Ch\u1ecdn \u0111\u00fang lo\u1ea1i ng\u1ecdc n\u00e2ng c\u1ea5p theo trang b\u1ecb \u0111\u1eb7t v\u00e0o";
        matchingEquipmentGem = "ng\u1ecdc c\u00f9ng lo\u1ea1i v\u1edbi trang b\u1ecb";
        levelEighteenSocketFee = "Kh\u1ea3m c\u1ea5p 18: thu ph\u00ed 60 v\u00e0ng";
        specialSkillUpgradeCurrencyHint = "S\u1eed d\u1ee5ng v\u00e0ng \u0111\u1ec3 n\u00e2ng c\u1ea5p k\u1ef9 n\u0103ng \u0111\u1eb7c bi\u1ec7t";
        // Uses a comma as the thousands separator, while advancedCombatBookOffer writes a similar
        // amount with a dot; both are text only.
        specialSkillUpgradePrice = "1,500 v\u00e0ng";
        doubleDailyWelfareUntil = "Nh\u00e2n 2 ph\u00fac l\u1ee3i ng\u00e0y \u0111\u1ebfn ";
        // Guide pages: each section heading is wrapped in the heading color, its body text in the body color
        String[] progressionGuideDetails = {ColorCodes.colorYellow()
                + "- N\u00c2NG C\u1ea4P:\n"
                + ColorCodes.colorWhite()
                + "+ Ch\u1ecdn h\u1ec7 c\u1ee7a trang b\u1ecb theo \"K\u00edch \u1ea8n\" v\u00e0 n\u00ean ph\u00e2n chia t\u1eebng b\u1ed9 t\u00f9y theo m\u1ee5c \u0111\u00edch s\u1eed d\u1ee5ng.\n+ \u01afu ti\u00ean c\u00e1c trang b\u1ecb c\u00f3 th\u1ec3 \u0111\u1ed5i th\u00e0nh tinh th\u1ea1ch v\u00e0 trang b\u1ecb Hokage ( NPC Jiraiya \u1edf tr\u01b0\u1eddng Konoha).\n+ \u01afu ti\u00ean c\u01b0\u1eddng h\u00f3a v\u0169 kh\u00ed tr\u01b0\u1edbc c\u00e1c trang b\u1ecb kh\u00e1c v\u00e0 c\u01b0\u1eddng h\u00f3a theo c\u00e1c m\u1ed1c \"K\u00edch c\u01b0\u1eddng h\u00f3a\" c\u1ee7a t\u1eebng trang b\u1ecb.\n* Tham gia \u0111\u1ea7y \u0111\u1ee7 c\u00e1c t\u00ednh n\u0103ng, ho\u1ea1t \u0111\u1ed9ng c\u1ee7a game \u0111\u1ec3 c\u00f3 th\u1ec3 ki\u1ebfm nguy\u00ean li\u1ec7u li\u00ean quan 1 c\u00e1ch t\u1ed1i \u01b0u nh\u1ea5t.\n"
                + ColorCodes.colorYellow()
                + "- NG\u1eccC KH\u1ea2M:\n"
                + ColorCodes.colorWhite()
                + "+ Kim C\u01b0\u01a1ng: Kh\u00e1ng t\u1ea5t c\u1ea3\n+ H\u1ed5 Ph\u00e1ch: T\u0103ng \u0111i\u1ec3m t\u1ea5n c\u00f4ng\n+ Ng\u1ecdc B\u00edch: T\u0103ng N\u00e9 Tr\u00e1nh\n+ H\u1ed3ng Ng\u1ecdc: T\u0103ng HP\n+ H\u1ea3i Lam: T\u0103ng ch\u00ednh x\u00e1c\n+ Th\u1ea1ch Anh: H\u1ed3i HP\n+ L\u1ee5c B\u1ea3o: Ch\u00ed M\u1ea1ng\n+ Lam Ng\u1ecdc: Gi\u1ea3m s\u00e1t th\u01b0\u01a1ng(c\u1ea3 ng\u01b0\u1eddi v\u00e0 qu\u00e1i)\n *Ngu\u1ed3n ng\u1ecdc kh\u1ea3m: C\u1ea5m thu\u1eadt, \u0110\u1ea1i chi\u1ebfn nh\u1eabn gi\u1ea3 l\u1ea7n 4 li\u00ean server, V\u00f2ng Quay B\u1ea1c, C\u00e1c ph\u1ea7n qu\u00e0 trong \"Ph\u00fac L\u1ee3i\".",
                "- \u00c1O CHO\u00c0NG: N\u00ean mua \u00e1o cho\u00e0ng theo s\u1ed1 \u0111i\u1ec3m Ho\u1ea3 ch\u00ed cao nh\u1ea5t m\u00e0 nh\u00e2n v\u1eadt \u0111ang c\u00f3.\n- TANTO: \u01afu ti\u00ean tanto c\u00f3 ch\u1ec9 s\u1ed1 h\u00fat m\u00e1u v\u00e0 c\u00f9ng h\u1ec7 v\u1edbi v\u0169 kh\u00ed.\n- TH\u00da NU\u00d4I: N\u00ean t\u00edch tinh th\u1ea1ch  1 l\u1ea7n \u0111\u1ec3 mua \"chim \u0111\u1ea1i b\u00e0ng\" lu\u00f4n, sau \u0111\u00f3 c\u00f3 th\u1ec3 tham gia c\u00e1c s\u1ef1 ki\u1ec7n trong game \u0111\u1ec3 ki\u1ebfm th\u00fa nu\u00f4i m\u1ea1nh h\u01a1n.\n- C\u1ea2I TRANG: \u01afu ti\u00ean c\u00e1c c\u1ea3i trang c\u00f3 ch\u1ec9 s\u1ed1 charka nhi\u1ec1u tr\u01b0\u1edbc, sau \u0111\u00f3 m\u1edbi t\u1edbi c\u00e1c ch\u1ec9 s\u1ed1 kh\u00e1c.\n* C\u00f3 th\u1ec3 mua b\u1eb1ng tinh th\u1ea1ch \u1edf NPC Tobirama \u1edf tr\u01b0\u1eddng Konoha\n*Ngu\u1ed3n Tinh Th\u1ea1ch: \u0110\u1ed5i \u0111i\u1ec3m chuy\u00ean c\u1ea7n, Top 16 \u0111\u1ea1i h\u1ed9i nh\u1eabn gi\u1ea3 li\u00ean server, M\u1edf t\u00fai may m\u1eafn,  \u0110\u1ed5i \u0111\u1ed3 tinh th\u1ea1ch, Mua tr\u00ean ch\u1ee3, Shop v\u00e0ng v\u00e0 v\u00e0ng kh\u00f3a, C\u00e1c ph\u1ea7n qu\u00e0 trong \"Ph\u00fac L\u1ee3i\", Ho\u1ea1t \u0111\u1ed9ng gia t\u1ed9c",
                ColorCodes.colorYellow()
                + "1.C\u00c1C CH\u1ec8 S\u1ed0 CH\u00cdNH\n"
                + ColorCodes.colorWhite()
                + "- B\u1ecf qua kh\u00e1ng t\u00ednh: \n+  B\u1ecf qua t\u1ea5t c\u1ea3 kh\u00e1ng t\u00ednh c\u1ee7a \u0111\u1ed1i ph\u01b0\u01a1ng\n+ V\u00ed d\u1ee5: B\u1ecf qua kh\u00e1ng t\u00ednh 3% c\u00f3 ngh\u0129a l\u00e0 c\u00f3 3% t\u1ef7 l\u1ec7 s\u1ebd b\u1ecf qua t\u1ea5t c\u1ea3 kh\u00e1ng t\u00ednh c\u1ee7a \u0111\u1ed1i ph\u01b0\u01a1ng(t\u1ea5t c\u1ea3 kh\u00e1ng c\u1ee7a \u0111\u1ed1i ph\u01b0\u01a1ng = 0)\n- Gi\u1ea3m t\u1ea5n c\u00f4ng  khi b\u1ecb ch\u00ed m\u1ea1ng:\n+ Gi\u1ea3m s\u1ee9c t\u1ea5n c\u00f4ng khi b\u1ecb ch\u00ed m\u1ea1ng l\u00ean nh\u00e2n v\u1eadt\n+ V\u00ed d\u1ee5: Gi\u1ea3m t\u1ea5n c\u00f4ng b\u1ecb ch\u00ed m\u1ea1ng -5% c\u00f3 ngh\u0129a l\u00e0 \u0111\u1ed1i ph\u01b0\u01a1ng c\u00f3 \u0111i\u1ec3m t\u1ea5n c\u00f4ng khi b\u1ecb ch\u00ed m\u1ea1ng l\u00e0 170% th\u00ec s\u1ebd gi\u1ea3m c\u1ee7a xu\u1ed1ng c\u00f2n 165%\n- Gi\u1ea3m tr\u1eeb s\u00e1t th\u01b0\u01a1ng\n+  Gi\u1ea3m tr\u1eeb s\u00e1t th\u01b0\u01a1ng l\u00ean nh\u00e2n v\u1eadt(c\u1ea3 qu\u00e1i v\u00e0 ng\u01b0\u1eddi)\n+ V\u00ed d\u1ee5: Gi\u1ea3m tr\u1eeb s\u00e1t th\u01b0\u01a1ng: +500  c\u00f3 ngh\u0129a l\u00e0  khi b\u1ecb ng\u01b0\u1eddi kh\u00e1c \u0111\u00e1nh l\u00ean m\u00ecnh v\u1edbi dame 1000 th\u00ec nh\u00e2n v\u1eadt s\u1ebd \u0111\u01b0\u1ee3c gi\u1ea3m c\u00f2n 500\n- Ph\u1ea3n \u0111\u00f2n: \n+ Ph\u1ea3n l\u1ea1i s\u00e1t l\u01b0\u1ee3ng s\u00e1t th\u01b0\u01a1ng \u0111\u1ed1i ph\u01b0\u01a1ng \u0111\u00e3 g\u00e2y trong \u0111\u00f2n \u0111\u00e1nh \u0111\u00f3\n+ V\u00ed d\u1ee5: Ph\u1ea3n \u0111\u00f2n +1% c\u00f3 ngh\u0129a l\u00e0 \u0111\u00f2n \u0111\u00e1nh c\u1ee7a \u0111\u1ed1i ph\u01b0\u01a1ng c\u00f3 100 s\u00e1t th\u01b0\u01a1ng th\u00ec ph\u1ea3n l\u1ea1i 1 s\u00e1t th\u01b0\u01a1ng\n- S\u00e1t th\u01b0\u01a1ng chuy\u1ec3n th\u00e0nh h\u1ed3i HP\n+ S\u00e1t th\u01b0\u01a1ng c\u1ee7a b\u1ea3n th\u00e2n s\u1ebd chuy\u1ec3n th\u00e0nh HP\n+ V\u00ed d\u1ee5: S\u00e1t th\u01b0\u01a1ng chuy\u1ec3n th\u00e0nh H\u1ed3i HP +3% c\u00f3 ngh\u0129a l\u00e0 \u0111\u00f2n \u0111\u00e1nh g\u00e2y l\u00ean \u0111\u1ed1i ph\u01b0\u01a1ng \u0111\u01b0\u1ee3c 100 dame th\u00ec s\u1ebd \u0111\u01b0\u1ee3c c\u1ed9ng th\u00eam +3 HP\n- Ch\u00ed m\u1ea1ng: T\u0103ng \u0111i\u1ec3m ch\u00ed m\u1ea1ng cho nh\u00e2n v\u1eadt\n- Ch\u00ednh x\u00e1c: Gi\u00fap nh\u00e2n v\u1eadt t\u0103ng th\u00eam ch\u00ednh x\u00e1c\n- N\u00e9 tr\u00e1nh: T\u0103ng n\u00e9 tr\u00e1nh cho nh\u00e2n v\u1eadt\n- B\u1ecf qua n\u00e9 tr\u00e1nh: B\u1ecf qua \u0111i\u1ec3m n\u00e9 tr\u00e1nh c\u1ee7a \u0111\u1ed1i ph\u01b0\u01a1ng\n- T\u0103ng t\u1ed1c \u0111\u1ed9 di chuy\u1ec3n: Gi\u00fap nh\u00e2n v\u1eadt di chuy\u1ec3n nhanh h\u01a1n\n- T\u0103ng t\u1ea5n c\u00f4ng: T\u0103ng \u0111i\u1ec3m s\u1ee9c t\u1ea5n c\u00f4ng th\u00eam cho nh\u00e2n v\u1eadt\n- S\u00e1t th\u01b0\u01a1ng qu\u00e1i : T\u0103ng s\u00e1t th\u01b0\u01a1ng khi \u0111\u00e1nh qu\u00e1i.\n"
                + ColorCodes.colorYellow()
                + "2. HI\u1ec6U \u1ee8NG:\n"
                + ColorCodes.colorWhite()
                + " - G\u00e2y b\u1ecfng: \u0110\u1ed1i ph\u01b0\u01a1ng s\u1ebd nh\u1eadn s\u00e1t th\u01b0\u01a1ng g\u1ea5p 1,5 l\u1ea7n\n - G\u00e2y tr\u00fang \u0111\u1ed9c: M\u1ed7i gi\u00e2y s\u1ebd tr\u1eeb HP c\u1ee7a \u0111\u1ed1i ph\u01b0\u01a1ng\n - G\u00e2y Cho\u00e1ng: \u0110\u1ed1i ph\u01b0\u01a1ng s\u1ebd b\u1ecb b\u1ea5t \u0111\u1ed9ng\n - \u0110\u00f3ng B\u0103ng: L\u00e0m \u0111\u00f3ng b\u0103ng v\u00e0 l\u00e0m ch\u1eadm t\u1ed1c \u0111\u1ed9 di chuy\u1ec3n c\u1ee7a \u0111\u1ed1i ph\u01b0\u01a1ng\n - G\u00e2y suy y\u1ebfu: Gi\u1ea3m kh\u00e1ng v\u00e0 l\u1ef1c t\u1ea5n c\u00f4ng l\u00ean nh\u00e2n v\u1eadt",
                "- B\u1ea1c kh\u00f4ng kh\u00f3a: \u0110\u1ed5i b\u1ea1c, Trao \u0111\u1ed5i bu\u00f4n b\u00e1n, Khu r\u1eebng ch\u1ebft, \u1ea2i gia t\u1ed9c, Cao th\u1ee7 nh\u1eabn gi\u1ea3...\n- V\u00e0ng kh\u00f3a: C\u00e1c ph\u1ea7n qu\u00e0 trong \"Ph\u00fac L\u1ee3i\", T\u00fai may m\u1eafn, Ho\u1ea1t \u0111\u1ed9ng gia t\u1ed9c..."};
        // The guide texts in the local just above are evaluated when loadVN reaches them, so the
        // ColorCodes results are whatever those calls return at that moment. If one of those calls
        // throws, loadVN stops there: the strings assigned earlier keep their new text, and every
        // array assigned from here on keeps its previous value, or null on a first call.
        progressionGuideEntries = new String[][]{{"Trang b\u1ecb",
                "\u00c1o cho\u00e0ng, Tanto, Th\u00fa nu\u00f4i, C\u1ea3i trang", "Ch\u1ec9 s\u1ed1",
                "B\u1ea1c kh\u00f4ng kh\u00f3a, V\u00e0ng kh\u00f3a"}, progressionGuideDetails};
        // 138 entries paired by index with localizedNpcNames. Some characters appear twice under a
        // full name and a short name, so equal-looking entries may still be distinct indices.
        originalNpcNames = new String[]{"Anko Mitarashi", "Chiyo", "Ebisu", "Ginkaku", "karui", "Kinkaku", "Mei Terumi",
                "Onoki", "Rasa", "Sarutobi Hiruzen", "Shizume", "Hateke Kakashi", "Ibiki Morino", "Jiraiya", "Kamizuki",
                "Kotetsu", "Maito Gai", "Sarutobi Asuma", "Senju Tobirama", "Umino Iruka", "Yuhi Kurenai",
                "Konoha Utatane", "Konohamaru", "Udon", "Inari", "Haku", "Zabuza", "Jirochou", "Idate Morino",
                "Rokusho Aoi", "Gaara", "Akimichi Choji", "Rock Lee", "Shino", "Temari", "Pain", "Hoshigaki Kisame",
                "Deidara", "Uchiha Obito", "Uchiha Itachi", "Kakuzu", "Kankuro", "Konan", "Sasori", "Zetsu", "Hidan",
                "Hokage", "Kakashi", "Minato", "Hashirama", "Anbu", "Anbu C\u1ed9i R\u1ec5", "Sai", "Iruka", "Kurenai",
                "Asuma", "Gai", "Karin", "Suigetsu", "Juugo", "Yamato", "Kabuto", "Tsunade", "Orochimaru", "Hiruzen",
                "Tobirama", "Madara", "Seimei", "Obito L\u1ee5c \u0110\u1ea1o", "B\u1ea1ch Zetsu", "Anbu G\u1ea5u",
                "Anbu C\u1ed9p", "Anbu Chim", "Anbu G\u00e0", "Anbu D\u00ea", "Killer B", "C\u01b0\u01a1ng Thi Itachi",
                "Madara L\u1ee5c \u0110\u1ea1o", "T\u1eed M\u00f4n Gai", "Frankenstein", "Dracula", "Hatake Kakashi",
                "Senju Tsunade", "Shizune", "Matsuri", "Ishikawa Kamizuru", "Byakuren", "Raikage", "Reto", "Zabura",
                "Baki", "Fukasaku", "Itachi", "Obito", "Kisame", "Choji", "Uzumaki Naruto", "Uchiha Sasuke",
                "Haruno Sakura", "Hyuga Hinata", "Hyuga Neji", "Nara Shikamaru", "Inuzuka Kiba", "Yamanaka Ino",
                "Naruto", "Sasuke", "Sakura", "Hinata", "Neji", "Shikamaru", "Kiba", "Ino", "Tenten", "Kushina",
                "Chojuro", "Darui", "Omoi", "Ao", "Kurotsuchi", "Samui", "Cee", "Akatsuchi", "Rin Nohara",
                "Genma Shiranui", "Nagato", "Shisui", "Hanzo", "Danzo", "Kawaki", "Gojo", "Sarada", "Momosuki",
                "Momoshiki", "Delta", "Kashin Koji", "Black Panther", "Kyuubi", "Shippuden"};
        // Written as one literal in the same order as originalNpcNames. A name added to one array
        // needs its partner at the same index in the other, or every later pair shifts.
        localizedNpcNames = new String[]{"Sanko", "Chirio", "Sensu", "Kankaku", "Larui", "Sinsasu", "Temuri", "Sunoki",
                "Sansa", "Nutoba", "Mazume", "Fugaki", "Murono", "Siriyo", "Namzuki", "Rofetsu", "Gya", "Doria",
                "Norabima", "Ultimo", "Nohara", "Unsane", "Tohamu", "Vdan", "Nasaki", "Hancho", "Kanuza", "Sochan",
                "Monoki", "Aoken", "Nasra", "Chofuo", "Rocken", "Chiory", "Tensan", "Pychain", "Kansan", "Denia",
                "Ochio", "NeoAchi", "Boruzu", "Nukaro", "Kaara", "Sosare", "Destsu", "Hichan", "Hogkake", "Nanashi",
                "Nasanto", "Hasama", "Abu", "Abu C\u1ed9i R\u1ec5", "Sasi", "Marina", "Nogetsu", "Nichan", "Ochima",
                "Misan", "Tingechu", "Kuugo", "Bamato", "Kututo", "Suden", "Michiru", "Suzen", "Tobarima", "Nasaka",
                "Seomei", "Abita L\u1ee5c \u0110\u1ea1o", "B\u1ea1ch Detsu", "Abu G\u1ea5u", "Abu C\u1ed9p", "Abu Chim",
                "Abu G\u00e0", "Abu D\u00ea", "RoBee", "C\u01b0\u01a1ng Thi NeoAchi", "Nasaka L\u1ee5c \u0110\u1ea1o",
                "T\u1eed M\u00f4n Gya", "Frankenstein", "Dracula", "Fugaki", "Suden", "Mazume", "Matsune", "Ishinawa",
                "Byakuro", "Raikane", "Retora", "Kanuza", "Bakiro", "Fukazumi", "NeoAchi", "Ochio", "Kansan", "Chofuo",
                "Naruko", "Sasuki", "Sakuri", "Hinara", "Nezu", "Shikaru", "Kibaru", "Inori", "Naruko", "Sasuki",
                "Sakuri", "Hinara", "Nezu", "Shikaru", "Kibaru", "Inori", "Tenren", "Kushira", "Chojiru", "Darumi",
                "Omoni", "Aoru", "Kurotsumi", "Samuri", "Seira", "Akatsumi", "Rinka", "Genrai", "Nagaro", "Shisora",
                "Hanzuri", "Danzuri", "Kawari", "Goyu", "Sarina", "Momoriki", "Momoriki", "Delna", "Kashiro",
                "H\u1eafc B\u00e1o", "C\u1eedu Linh", "T\u1eadt Phong"};
        mapTabs = new String[]{"Hi\u1ec7n t\u1ea1i", "Th\u1ebf gi\u1edbi", "L\u00e3nh th\u1ed5", "T\u00ecm Nhanh"};
        accountInputLabels = new String[]{"T\u00e0i kho\u1ea3n:", "Nh\u1eadp Email/S\u1ed1 \u0111i\u1ec7n tho\u1ea1i"};
        loginInputLabels = new String[]{"M\u1eadt kh\u1ea9u:", "Nh\u1eadp m\u1eadt kh\u1ea9u", "M\u00e1y ch\u1ee7:"};
        // Fixed-size arrays filled slot by slot below. Each is assigned to its public field only
        // after its slots are written, so readers never see a partly filled one.
        String[] armorLabels = new String[5];
        String[] equipmentLabels = new String[10];
        String[] clothingLabels = new String[5];
        // The Caption prefix is required here: a local named headband is in scope in its own
        // initializer, so a bare headband would mean the not-yet-assigned local and fail to
        // compile. The same applies to shirt, gloves, rope and hook.
        String headband = Caption.headband;
        clothingLabels[0] = headband;
        String shirt = Caption.shirt;
        clothingLabels[1] = shirt;
        String gloves = Caption.gloves;
        clothingLabels[2] = gloves;
        // A chained assignment: the trousers field value is stored into slot 3 and into the local,
        // so both hold the same String. shoes, weapon, flute and ninjaBag are copied the same way.
        String trousersLabel = clothingLabels[3] = trousers;
        String shoesLabel = clothingLabels[4] = shoes;
        // Published once all five slots are set. The locals made alongside it stay in use for
        // equipmentSlotLabels and armorTypeLabels further down.
        clothingTypeLabels = clothingLabels;
        String[] weaponAccessoryLabels = new String[5];
        // Slot 0 of the weapon accessory list is the weapon. accessoryTypeLabels later leaves this
        // slot out and keeps slots 1 to 4.
        String weaponLabel = weaponAccessoryLabels[0] = weapon;
        String rope = Caption.rope;
        weaponAccessoryLabels[1] = rope;
        String hook = Caption.hook;
        weaponAccessoryLabels[2] = hook;
        String fluteLabel = weaponAccessoryLabels[3] = flute;
        String ninjaBagLabel = weaponAccessoryLabels[4] = ninjaBag;
        // Published after all five slots are set; the locals remain for the interleaved equipment
        // list.
        weaponAccessoryTypeLabels = weaponAccessoryLabels;
        // Reads pet, manual, cloak and explosiveTag, which are assigned earlier in this method;
        // that earlier placement is what keeps this array free of null.
        specialEquipmentTypeLabels = new String[]{pet, manual, cloak, explosiveTag};
        classFilterLabels = new String[]{"T\u1ea5t c\u1ea3", "L\u1edbp ki\u1ebfm", "L\u1edbp \u00e1m kh\u00ed",
                "L\u1edbp g\u1eady", "L\u1edbp \u0111ao", "L\u1edbp dao"};
        listingDurationOptions = new String[]{"8 gi\u1edd", "16 gi\u1edd", "24 gi\u1edd", "48 gi\u1edd", "72 gi\u1edd"};
        rankingCategories = new String[]{"Cao th\u1ee7", "N\u1ea1p v\u00e0ng", "Ho\u1ea3 ch\u00ed",
                "Chuy\u00ean c\u1ea7n", "Gia t\u1ed9c"};
        chatChannelLabels = new String[]{"Tin l\u00e2n c\u1eadn", "Tin th\u1ebf gi\u1edbi", "Tin l\u00e0ng",
                "Tin l\u1edbp", "Tin gia t\u1ed9c", "Tin nh\u00f3m", "Tin ri\u00eang", "Tin Li\u00ean Server",
                "Tin th\u1ebf gi\u1edbi"};
        chatTabs = new String[]{"Chung", "Ri\u00eang", "Gia t\u1ed9c", "Nh\u00f3m", "Boss", "H\u1ec7 th\u1ed1ng"};
        characterInfoCategories = new String[]{"Nh\u00e2n v\u1eadt", "D\u1ef1 ph\u00f2ng", "Ti\u1ec1m n\u0103ng",
                "Chi\u00eau th\u1ee9c", "T\u1ed5ng h\u1ee3p"};
        potentialStatLabels = new String[]{"\u0110i\u1ec3m c\u00f2n:", "S\u1ee9c m\u1ea1nh:", "Chakra:",
                "Mp c\u01a1 b\u1ea3n:", "Hp c\u01a1 b\u1ea3n:"};
        attackStatLabels = new String[]{"T\u1ea5n c\u00f4ng", "T\u1ea5n c\u00f4ng qu\u00e1i", "Ch\u00ednh x\u00e1c",
                "B\u1ecf qua n\u00e9 tr\u00e1nh", "Ch\u00ed m\u1ea1ng",
                "T\u1ea5n c\u00f4ng khi \u0111\u00e1nh ch\u00ed m\u1ea1ng",
                "T\u0103ng t\u1ea5n c\u00f4ng l\u00ean h\u1ec7 L\u00f4i",
                "T\u0103ng t\u1ea5n c\u00f4ng l\u00ean h\u1ec7 Th\u1ed5",
                "T\u0103ng t\u1ea5n c\u00f4ng l\u00ean h\u1ec7 Th\u1ee7y",
                "T\u0103ng t\u1ea5n c\u00f4ng l\u00ean h\u1ec7 H\u1ecfa",
                "T\u0103ng t\u1ea5n c\u00f4ng l\u00ean h\u1ec7 Phong", "G\u00e2y suy y\u1ebfu",
                "G\u00e2y tr\u00fang \u0111\u1ed9c", "G\u00e2y l\u00e0m ch\u1eadm", "G\u00e2y b\u1ecfng",
                "G\u00e2y cho\u00e1ng", "B\u1ecf qua kh\u00e1ng t\u00ednh",
                "T\u0103ng t\u1ea5n c\u00f4ng l\u00ean h\u1ec7 Th\u1ec3", "G\u00e2y M\u1ea5t t\u1eadp trung"};
        defenseStatLabels = new String[]{"Kh\u00e1ng L\u00f4i", "Kh\u00e1ng Th\u1ed5", "Kh\u00e1ng Th\u1ee7y",
                "Kh\u00e1ng H\u1ecfa", "Kh\u00e1ng Phong", "Gi\u1ea3m s\u00e1t th\u01b0\u01a1ng",
                "T\u1ed1c \u0111\u1ed9 di chuy\u1ec3n", "N\u00e9 tr\u00e1nh", "Ph\u1ea3n \u0111\u00f2n",
                "Ph\u00f2ng ch\u00ed m\u1ea1ng", "T\u01b0\u01a1ng kh\u1eafc l\u00ean h\u1ec7 ",
                "Gi\u1ea3m t\u01b0\u01a1ng kh\u1eafc c\u1ee7a h\u1ec7 ", "Gi\u1ea3m g\u00e2y suy y\u1ebfu",
                "Gi\u1ea3m g\u00e2y tr\u00fang \u0111\u1ed9c", "Gi\u1ea3m g\u00e2y l\u00e0m ch\u1eadm",
                "Gi\u1ea3m g\u00e2y b\u1ecfng", "Gi\u1ea3m g\u00e2y cho\u00e1ng",
                "Gi\u1ea3m tr\u1eeb ch\u00ed m\u1ea1ng", "Kh\u00e1ng Th\u1ec3 thu\u1eadt",
                "Gi\u1ea3m g\u00e2y M\u1ea5t t\u1eadp trung"};
        characterAchievementLabels = new String[]{"T\u0103ng kinh nghi\u1ec7m \u0111\u00e1nh qu\u00e1i",
                "\u0110i\u1ec3m Ho\u1ea3 ch\u00ed", "\u0110i\u1ec3m chuy\u00ean c\u1ea7n",
                "\u0110i\u1ec3m chuy\u00ean c\u1ea7n tu\u1ea7n", "\u0110i\u1ec3m N\u1ea1p v\u00e0ng",
                "\u0110i\u1ec3m N\u1ea1p v\u00e0ng tu\u1ea7n", "\u0110i\u1ec3m c\u01b0\u1eddng h\u00f3a",
                "\u0110i\u1ec3m c\u01b0\u1eddng h\u00f3a tu\u1ea7n", "\u0110i\u1ec3m l\u00f4i \u0111\u00e0i th\u00e1ng",
                "\u0110i\u1ec3m luy\u1ec7n t\u1eadp", "\u0110i\u1ec3m n\u1ea1p nhi\u1ec1u",
                "\u0110i\u1ec3m Hokage \u0110ai Tr\u00e1n", "\u0110i\u1ec3m Hokage \u00c1o",
                "\u0110i\u1ec3m Hokage Bao Tay", "\u0110i\u1ec3m Hokage Qu\u1ea7n", "\u0110i\u1ec3m Hokage Gi\u00e0y",
                "\u0110i\u1ec3m Hokage V\u0169 Kh\u00ed", "\u0110i\u1ec3m Hokage D\u00e2y Th\u1eebng",
                "\u0110i\u1ec3m Hokage M\u00f3c S\u1eaft", "\u0110i\u1ec3m Hokage \u1ed0ng Ti\u00eau",
                "\u0110i\u1ec3m Hokage T\u00fai Nh\u1eabn Gi\u1ea3", "S\u00e1ch ti\u1ec1m n\u0103ng (S\u01a1)",
                "S\u00e1ch ti\u1ec1m n\u0103ng (Trung)", "S\u00e1ch ti\u1ec1m n\u0103ng (Cao)",
                "S\u00e1ch k\u1ef9 n\u0103ng (S\u01a1)", "S\u00e1ch k\u1ef9 n\u0103ng (Trung)",
                "S\u00e1ch k\u1ef9 n\u0103ng (Cao)", "B\u00e1nh \u00edt b\u1ea3o"};
        crystalAndGemMultiline = new String[]{"Tinh", "th\u1ea1ch", "Ng\u1ecdc", "Kh\u1ea3m"};
        originalClassDescriptions = new String[]{"L\u1edbp: Ki\u1ebfm\n\u0110\u1ecbnh v\u1ecb: C\u1eadn chi\u1ebfn\nH\u1ec7: L\u00f4i\nM\u1ee9c thao t\u00e1c: Kh\u00f3\nTh\u1ea7y: Hatake Kakashi",
                "L\u1edbp: \u00c1m kh\u00ed\n\u0110\u1ecbnh v\u1ecb: Vi\u1ec5n chi\u1ebfn\nH\u1ec7: Th\u1ed5\nM\u1ee9c thao t\u00e1c: D\u1ec5\nTh\u1ea7y: Sarutobi Asuma",
                "L\u1edbp: G\u1eady\n\u0110\u1ecbnh v\u1ecb: Vi\u1ec5n chi\u1ebfn\nH\u1ec7: Th\u1ee7y\nM\u1ee9c thao t\u00e1c: Kh\u00f3\nC\u00f4: Yuhi Kurenai",
                "L\u1edbp: \u0110ao\n\u0110\u1ecbnh v\u1ecb: Vi\u1ec5n chi\u1ebfn\nH\u1ec7: H\u1ecfa\nM\u1ee9c thao t\u00e1c: V\u1eeba\nTh\u1ea7y: Maito Gai",
                "L\u1edbp: Dao\n\u0110\u1ecbnh v\u1ecb: C\u1eadn chi\u1ebfn\nH\u1ec7: Phong\nM\u1ee9c thao t\u00e1c: V\u1eeba\nTh\u1ea7y: Umino Iruka",
                "L\u1edbp: B\u0103ng tay\n\u0110\u1ecbnh v\u1ecb: C\u1eadn chi\u1ebfn\nH\u1ec7: Th\u1ec3 thu\u1eadt\nKh\u00f4ng t\u01b0\u01a1ng kh\u1eafc h\u1ec7\nTh\u1ea7y: Maito Gai"};
        serverAddressLabels = new String[]{"Ip:", "Port:"};
        friendSlotLabels = new String[]{"Them ban 1", "Them ban 2", "Them ban 3", "Them ban 4", "Them ban 5",
                "Them ban 6", "Them ban 7", "Them ban 8", "Them ban 9", "Them ban 10"};
        medicineShopTabs = new String[]{"D\u01b0\u1ee3c ph\u1ea9m", "D\u01b0\u1ee3c ph\u1ea9m (B\u1ea1c kh\u00f3a)"};
        generalShopTabs = new String[]{"T\u1ea1p h\u00f3a", "T\u1ea1p h\u00f3a (B\u1ea1c kh\u00f3a)"};
        foodShopTabs = new String[]{"Qu\u00e1n \u0103n", "Qu\u00e1n \u0103n (B\u1ea1c kh\u00f3a)"};
        specialEquipmentShopTabs = new String[]{"\u00c1o cho\u00e0ng", "Tanto", "B\u00ed k\u00edp",
                "Th\u00fa nu\u00f4i", "C\u1ea3i trang"};
        elementNames = new String[]{"L\u00f4i", "Th\u1ed5", "Th\u1ee7y", "H\u1ecfa", "Phong", "Th\u1ec3 thu\u1eadt"};
        silverCurrencyOptions = new String[]{"B\u1ea1c", "B\u1ea1c kh\u00f3a"};
        // Equipment slots alternate clothing and weapon accessory labels
        equipmentLabels[0] = headband;
        // Odd slots take the weapon accessory locals and even slots the clothing locals. For
        // instance, slot 6 gets the trousers local and slot 7 the flute local, so slot 2k + 1 is
        // weapon accessory k.
        equipmentLabels[1] = weaponLabel;
        equipmentLabels[2] = shirt;
        equipmentLabels[3] = rope;
        equipmentLabels[4] = gloves;
        equipmentLabels[5] = hook;
        equipmentLabels[6] = trousersLabel;
        equipmentLabels[7] = fluteLabel;
        equipmentLabels[8] = shoesLabel;
        equipmentLabels[9] = ninjaBagLabel;
        // Only the first three armor slots are written here. Slots 3 and 4 are written a few
        // statements later, before the array is published.
        armorLabels[0] = headband;
        armorLabels[1] = shirt;
        armorLabels[2] = gloves;
        // Published after all ten slots are set.
        equipmentSlotLabels = equipmentLabels;
        genderNames = new String[]{"N\u1eef", "Nam"};
        currencyNames = new String[]{"v\u00e0ng", "v\u00e0ng kh\u00f3a", "b\u1ea1c", "b\u1ea1c kh\u00f3a",
                "tinh th\u1ea1ch"};
        // Completes the armor array with the same trousers and shoes locals used in the clothing
        // and equipment arrays.
        armorLabels[3] = trousersLabel;
        armorLabels[4] = shoesLabel;
        // Published only now, after slots 3 and 4 are filled, so readers never see the two null
        // slots the array held in between.
        armorTypeLabels = armorLabels;
        // Built from the locals, not from weaponAccessoryTypeLabels, so it holds the same Strings
        // but is a separate array.
        accessoryTypeLabels = new String[]{rope, hook, fluteLabel, ninjaBagLabel};
        goldCurrencyOptions = new String[]{"V\u00e0ng", "V\u00e0ng kh\u00f3a"};
        durationUnitNames = new String[]{"th\u00e1ng", "tu\u1ea7n", "ng\u00e0y", "gi\u1edd", "ph\u00fat", "gi\u00e2y"};
        blacksmithOptions = new String[]{"Gh\u00e9p \u0111\u00e1", "C\u01b0\u1eddng h\u00f3a",
                "N\u00e2ng c\u1ea5p b\u00f9a n\u1ed5", "T\u00e1ch c\u01b0\u1eddng h\u00f3a",
                "D\u1ecbch chuy\u1ec3n trang b\u1ecb", "Kh\u1ea3m ng\u1ecdc", "T\u00e1ch ng\u1ecdc kh\u1ea3m",
                "Gh\u00e9p c\u1ea3i trang", "T\u00e1ch c\u1ea3i trang", "N\u00e2ng c\u00e1nh", "N\u00e2ng m\u1eaft"};
        discountPriceLabels = new String[]{"Gi\u00e1 c\u0169: ", "Gi\u00e1 m\u1edbi: ",
                "C\u00f2n: # l\u01b0\u1ee3t mua", "H\u1ebft h\u00e0ng"};
        decompositionWarningLines = new String[]{"- Sau khi t\u00e1ch c\u01b0\u1eddng h\u00f3a trang b\u1ecb",
                "s\u1ebd tr\u1edf v\u1ec1 tr\u1ea1ng th\u00e1i ban \u0111\u1ea7u"};
        shopCategories = new String[]{"Khu v\u00e0ng", "V\u00e0ng kh\u00f3a", "Khu Rank", "Chuy\u00ean C\u1ea7n",
                "L\u1ee5c \u0110\u1ea1o", "Khuy\u1ebfn m\u00e3i", "Khu s\u1ef1 ki\u1ec7n"};
        currencyExchangeTabs = new String[]{"Mua v\u00e0o", "B\u00e1n ra"};
        nearExpiryLines = new String[]{"g\u1ea7n", "h\u1ebft gi\u1edd"};
        slotMachineLabels = new String[]{"S\u1ed1 v\u1ecf s\u00f2 hi\u1ec7n c\u00f3:", "M\u1ee9c c\u01b0\u1ee3c: ",
                "B\u1eaft \u0111\u1ea7u", "v\u1ecf s\u00f2", "Th\u01b0\u1edfng", "V\u1ecf s\u00f2", "Ti\u1ebfp", "", "",
                ""};
        blessingActions = new String[]{"Ch\u00fac ph\u00fac", "B\u1eaft \u0111\u1ea7u"};
        zoneOccupancyLabels = new String[]{"Khu v\u1ef1c", "(\u0111\u00f4ng ng\u01b0\u1eddi)",
                "(\u0111\u00e3 \u0111\u1ea7y)"};
        partyManagementLabels = new String[]{"Nh\u00f3m", "T\u00ecm nh\u00f3m", "T\u1ea1o nh\u00f3m", "T\u00ean:",
                "L\u1edbp:", "C\u1ea5p:", "R\u1eddi nh\u00f3m", "Kh\u00f3a nh\u00f3m", "Tr\u1ee5c xu\u1ea5t",
                "Nh\u01b0\u1eddng", "K\u1ebft b\u1ea1n", "Xem th\u00f4ng tin", "N\u00f3i chuy\u1ec7n",
                "Hi\u1ec7n t\u1ea1i b\u1ea1n ch\u01b0a gia nh\u1eadp nh\u00f3m."};
        skillDescriptionLabels = new String[]{"\u0110i\u1ec3m c\u00f2n:", "\u0111i\u1ec3m", "Chi\u00eau: ",
                "Level y\u00eau c\u1ea7u: ", "C\u1ea5p t\u1ed1i \u0111a: ", "C\u1ea5p hi\u1ec7n t\u1ea1i: ",
                "C\u1ea5p k\u1ebf ti\u1ebfp: ", "Mp s\u1eed d\u1ee5ng: ", "Th\u1eddi gian thi tri\u1ec3n: ",
                "C\u1ef1 ly \u0111\u00e1nh: ", "M\u1ee5c ti\u00eau t\u1ed1i \u0111a: "};
        statusEffectDurationLabels = new String[]{"Duy tr\u00ec: ", "C\u00f2n l\u1ea1i: "};
        guildManagementTabs = new String[]{"Th\u00f4ng tin", "Th\u00e0nh vi\u00ean", "V\u1eadt ph\u1ea9m",
                "K\u1ef9 n\u0103ng", "Xem log"};
        revivalOptions = new String[]{"Ng\u1ed3i y\u00ean", "V\u1ec1 l\u00e0ng", "Quay v\u1ec1", "H\u1ed3i sinh"};
        autoTrainingLabels = new String[]{"B\u01a1m HP:", "B\u01a1m MP:", "Ph\u1ea1m vi \u0111\u00e1nh:",
                "S\u1eed d\u1ee5ng chi\u00eau h\u1ed7 tr\u1ee3", "D\u00f9ng th\u1ee9c \u0103n",
                "D\u00f9ng v\u00e0ng h\u1ed3i sinh", "T\u1ef1 u\u1ed1ng r\u01b0\u1ee3u",
                "T\u1ef1 gh\u00e9p \u0111\u00e1 (tr\u00ean 50%)", "T\u1ef1 quay v\u1ec1 \u0111i\u1ec3m ch\u1ebft",
                "T\u1ef1 d\u1ecdn r\u00e1c", "N\u00e9 Linh Th\u00fa"};
        potentialAllocationGuides = new String[]{"S\u1ee9c m\u1ea1nh: t\u0103ng t\u1ea5n c\u00f4ng (g\u1ee3i \u00fd t\u0103ng 35%)\nChakra: t\u0103ng t\u1ea5n c\u00f4ng, ch\u00ed m\u1ea1ng, HP, MP, n\u00e9 tr\u00e1nh (g\u1ee3i \u00fd t\u0103ng 20%)\nMp c\u01a1 b\u1ea3n: t\u0103ng Mp (g\u1ee3i \u00fd t\u0103ng 10%)\nHp c\u01a1 b\u1ea3n: t\u0103ng Hp (g\u1ee3i \u00fd t\u0103ng 35%)\nD\u01b0\u1edbi c\u1ea5p 15 \u0111\u01b0\u1ee3c t\u1ea9y \u0111i\u1ec3m mi\u1ec5n ph\u00ed t\u1ea1i gi\u00e1o vi\u00ean d\u1ea1y v\u00f5.\nL\u01b0u \u00fd: \u0111i\u1ec3m ch\u00ed m\u1ea1ng ch\u1ec9 t\u1ed1i \u0111a l\u00e0 3.000, n\u1ebfu v\u01b0\u1ee3t qu\u00e1 3.000 th\u00ec c\u1ee9 1 \u0111i\u1ec3m ch\u00ed m\u1ea1ng s\u1ebd \u0111\u01b0\u1ee3c t\u0103ng th\u00eam 2 \u0111i\u1ec3m l\u1ef1c t\u1ea5n c\u00f4ng",
                "Kh\u00f4ng s\u1eed d\u1ee5ng s\u1ee9c m\u1ea1nh \u0111\u1ec3 l\u00e0m t\u1ea5n c\u00f4ng\nChakra: t\u0103ng t\u1ea5n c\u00f4ng, ch\u00ed m\u1ea1ng, HP, MP, n\u00e9 tr\u00e1nh (g\u1ee3i \u00fd t\u0103ng 20%)\nMp c\u01a1 b\u1ea3n: t\u0103ng Mp v\u00e0 t\u1ea5n c\u00f4ng (g\u1ee3i \u00fd t\u0103ng 40%)\nHp c\u01a1 b\u1ea3n: t\u0103ng Hp (g\u1ee3i \u00fd t\u0103ng 40%)\nD\u01b0\u1edbi c\u1ea5p 15 \u0111\u01b0\u1ee3c t\u1ea9y \u0111i\u1ec3m mi\u1ec5n ph\u00ed t\u1ea1i gi\u00e1o vi\u00ean d\u1ea1y v\u00f5.\nL\u01b0u \u00fd: \u0111i\u1ec3m ch\u00ed m\u1ea1ng ch\u1ec9 t\u1ed1i \u0111a l\u00e0 3.000, n\u1ebfu v\u01b0\u1ee3t qu\u00e1 3.000 th\u00ec c\u1ee9 1 \u0111i\u1ec3m ch\u00ed m\u1ea1ng s\u1ebd \u0111\u01b0\u1ee3c t\u0103ng th\u00eam 2 \u0111i\u1ec3m l\u1ef1c t\u1ea5n c\u00f4ng"};
        settingsTabs = new String[]{"T\u1ef1 \u0111\u1ed9ng", "Nh\u1eb7t \u0111\u1ed3", "C\u1ea5u h\u00ecnh",
                "Auto Game", "Hi\u1ec7u \u1ee9ng", "Auto Item", "Giao ti\u1ebfp", "Ph\u00edm t\u1eaft"};
        hokageEquipmentPointLabels = new String[]{"\u0110i\u1ec3m Hokage \u0110ai Tr\u00e1n",
                "\u0110i\u1ec3m Hokage V\u0169 kh\u00ed", "\u0110i\u1ec3m Hokage \u00c1o",
                "\u0110i\u1ec3m Hokage D\u00e2y Th\u1eebng", "\u0110i\u1ec3m Hokage Bao Tay",
                "\u0110i\u1ec3m Hokage M\u00f3c S\u1eaft", "\u0110i\u1ec3m Hokage Qu\u1ea7n",
                "\u0110i\u1ec3m Hokage \u1ed0ng Ti\u00eau", "\u0110i\u1ec3m Hokage Gi\u00e0y",
                "\u0110i\u1ec3m Hokage T\u00fai Nh\u1eabn gi\u1ea3"};
        chatSettingsLabels = new String[]{"Tin l\u00e2n c\u1eadn", "Tin th\u1ebf gi\u1edbi", "Tin L\u00e0ng",
                "Tin h\u1ec7 th\u1ed1ng", "Tin gia t\u1ed9c", "Tin nh\u00f3m", "Tin ri\u00eang", "Tin l\u1edbp",
                "\u1ea8n \u00e2m thanh ch\u00ednh m\u00ecnh", "Gi\u1ea3m lag tin chat",
                "\u1ea8n \u00e2m thanh th\u1ebf gi\u1edbi", "\u00c2m thanh nh\u1ea1c n\u1ec1n",
                "\u1ea8n \u00e2m thanh gia t\u1ed9c", "\u00c2m thanh hi\u1ec7u \u1ee9ng"};
        achievementCategories = new String[]{"Nhi \u0111\u1ed3ng", "Luy\u1ec7n t\u1eadp", "C\u01b0\u1eddng h\u00f3a",
                "N\u1ea1p nhi\u1ec1u"};
        rankingPointCategories = new String[]{"N\u1ea1p v\u00e0ng", "Chuy\u00ean c\u1ea7n", "C\u01b0\u1eddng h\u00f3a",
                "C\u1ed1ng hi\u1ebfn", "L\u00f4i \u0111\u00e0i"};
        appearanceSlotLabels = new String[]{"C\u1ea3i trang", "Tanto", "Th\u1eddi trang", "C\u00e1nh", "Aura",
                "Th\u00fa c\u01b0\u1ee1i"};
        characterSummaryLabels = new String[]{"T\u00ean", "C\u1ea5p", "L\u1edbp", "C\u1ea5p PK",
                "\u0110i\u1ec3m Ho\u1ea3 ch\u00ed", "\u00c1o cho\u00e0ng", "Chuy\u00ean c\u1ea7n"};
        minimumRamOptions = new String[]{"RAM c\u00f2n tr\u1ed1ng t\u1eeb 350M tr\u1edf l\u00ean",
                "RAM c\u00f2n tr\u1ed1ng t\u1eeb 450M tr\u1edf l\u00ean",
                "RAM c\u00f2n tr\u1ed1ng t\u1eeb 550M tr\u1edf l\u00ean",
                "RAM c\u00f2n tr\u1ed1ng t\u1eeb 750M tr\u1edf l\u00ean",
                "RAM c\u00f2n tr\u1ed1ng t\u1eeb 850M tr\u1edf l\u00ean",
                "RAM c\u00f2n tr\u1ed1ng t\u1eeb 1GB tr\u1edf l\u00ean",
                "RAM c\u00f2n tr\u1ed1ng t\u1eeb 1,1GB tr\u1edf l\u00ean",
                "RAM c\u00f2n tr\u1ed1ng t\u1eeb 1,2GB tr\u1edf l\u00ean"};
        // Filled slot by slot below, with two slots copied from the quick settings list, then
        // published.
        String[] loginMenuOptions = new String[6];
        String[] quickSettings = {"X\u00f3a d\u1eef li\u1ec7u", "B\u00e0n ph\u00edm", "Fanpage", "C\u00e0i \u0111\u1eb7t",
                "\u00c2m Nh\u1ea1c"};
        // The field and the local refer to the same array object, so loginMenuOptions reads from
        // the published array.
        quickSettingsOptions = quickSettings;
        npcServiceNames = new String[]{"D\u01b0\u1ee3c ph\u1ea9m", "T\u1ea1p h\u00f3a", "Qu\u00e1n \u0103n",
                "Tuy\u1ec7t th\u1ebf l\u1ea7u", "Binh kh\u00ed", "Y ph\u1ee5c", "Ph\u1ee5 ki\u1ec7n",
                "R\u01b0\u01a1ng \u0111\u1ed3", "Binh kh\u00ed (Ch\u01b0a c\u00f3 l\u1edbp)",
                "D\u00e3 luy\u1ec7n \u0111\u1ea1i s\u01b0", "B\u00e1ch b\u1ea3o r\u01b0\u01a1ng", "Giao d\u1ecbch",
                "\u0110\u1ed5i tinh th\u1ea1ch", "Ch\u00fac ph\u00fac", "B\u1ea3ng x\u1ebfp h\u1ea1ng",
                "M\u00e3 qu\u00e0 t\u1eb7ng"};
        // Login menu reuses the settings and keyboard entries of the quick settings menu
        loginMenuOptions[0] = events;
        // Copies the String reference held at that moment. Writing a new value into
        // quickSettingsOptions[3] afterwards would not change loginQuickMenuOptions[1], and the
        // same goes for slot 4 and quickSettingsOptions[1].
        loginMenuOptions[1] = quickSettings[3];
        loginMenuOptions[2] = "Nh\u1eadn qu\u00e0";
        loginMenuOptions[3] = "\u0110\u1ed5i t\u00e0i kho\u1ea3n";
        loginMenuOptions[4] = quickSettings[1];
        loginMenuOptions[5] = "Tho\u00e1t";
        // Published after all six slots are set.
        loginQuickMenuOptions = loginMenuOptions;
        discardStoneLevelOptions = new String[]{"\u0110\u00e1 d\u01b0\u1edbi c\u1ea5p 2",
                "\u0110\u00e1 d\u01b0\u1edbi c\u1ea5p 3", "\u0110\u00e1 d\u01b0\u1edbi c\u1ea5p 4",
                "\u0110\u00e1 d\u01b0\u1edbi c\u1ea5p 5", "\u0110\u00e1 d\u01b0\u1edbi c\u1ea5p 6",
                "\u0110\u00e1 d\u01b0\u1edbi c\u1ea5p 7", "\u0110\u00e1 d\u01b0\u1edbi c\u1ea5p 8",
                "\u0110\u00e1 d\u01b0\u1edbi c\u1ea5p 9", "\u0110\u00e1 d\u01b0\u1edbi c\u1ea5p 10",
                "\u0110\u00e1 d\u01b0\u1edbi c\u1ea5p 11", "\u0110\u00e1 d\u01b0\u1edbi c\u1ea5p 12",
                "\u0110\u00e1 d\u01b0\u1edbi c\u1ea5p 13", "\u0110\u00e1 d\u01b0\u1edbi c\u1ea5p 14",
                "\u0110\u00e1 d\u01b0\u1edbi c\u1ea5p 15"};
        emptyOptions = new String[]{""};
        prepaidCardInputLabels = new String[]{"Vui l\u00f2ng nh\u1eadp th\u00f4ng tin th\u1ebb c\u00e0o",
                "M\u00e3 th\u1ebb:", "S\u1ed1 serial:", "B\u1ea3ng gi\u00e1 n\u1ea1p", "Nh\u00e0 m\u1ea1ng:"};
        autoPickupLabels = new String[]{"T\u1ef1 \u0111\u1ed9ng nh\u1eb7t v\u1eadt ph\u1ea9m:",
                "Nh\u1eb7t \u0110\u00e1", "Nh\u1eb7t trang b\u1ecb", "Nh\u1eb7t v\u1eadt ph\u1ea9m s\u1ef1 ki\u1ec7n",
                "Nh\u1eb7t v\u1eadt ph\u1ea9m kh\u00e1c", "Nh\u1eb7t v\u1eadt ph\u1ea9m c\u00f3 gi\u00e1 tr\u1ecb"};
        manualMultiline = new String[]{"B\u00ed", "k\u00edp"};
        battlefieldTabs = new String[]{"Chi\u1ebfn tr\u01b0\u1eddng"};
        villageFilterOptions = new String[]{"T\u1ea5t c\u1ea3", "L\u00e0ng \u0110\u00e1", "L\u00e0ng L\u00e1"};
        goldTopUpOptions = new String[]{"100 v\u00e0ng", "200 v\u00e0ng", "300 v\u00e0ng", "400 v\u00e0ng",
                "500 v\u00e0ng"};
        crystalExchangeTabs = new String[]{"\u0110\u1ed5i tinh th\u1ea1ch", "Trang b\u1ecb"};
        potentialStatTabs = new String[]{"\u0110i\u1ec3m", "C\u00f4ng", "Ph\u00f2ng"};
        manualExchangeTabs = new String[]{"\u0110\u1ed5i B\u00ed K\u00edp"};
        relationshipTabs = new String[]{"\u0110\u1ed3ng \u0111\u1ed9i", "B\u1ea1n b\u00e8", "K\u1ebb th\u00f9"};
        silverOnlyCurrencyOptions = new String[]{"B\u1ea1c"};
        itemDeliveryTabs = new String[]{"Giao V\u1eadt Ph\u1ea9m"};
        questGuideTabs = new String[]{"Ch\u00ednh tuy\u1ebfn", "Ph\u1ee5 tuy\u1ebfn", "Th\u00e0nh t\u1ef1u"};
        partySearchTabs = new String[]{"Nh\u00f3m ri\u00eang", "T\u00ecm nh\u00f3m", "G\u1ea7n \u0111\u00e2y"};
        tournamentRoundLabels = new String[]{"V\u00f2ng lo\u1ea1i"};
        androidPaymentMethods = new String[]{"Google", "Th\u1ebb c\u00e0o"};
        googlePlayTopUpOffers = new String[]{"0.99 USD nh\u1eadn \u0111\u01b0\u1ee3c 20 V\u00e0ng",
                "4.99 USD nh\u1eadn \u0111\u01b0\u1ee3c 110 V\u00e0ng",
                "9.99 USD nh\u1eadn \u0111\u01b0\u1ee3c 225 V\u00e0ng",
                "19.99 USD nh\u1eadn \u0111\u01b0\u1ee3c 455 V\u00e0ng",
                "29.99 USD nh\u1eadn \u0111\u01b0\u1ee3c 685 V\u00e0ng",
                "49.99 USD nh\u1eadn \u0111\u01b0\u1ee3c 1155 V\u00e0ng",
                "99.99 USD nh\u1eadn \u0111\u01b0\u1ee3c 2325 V\u00e0ng"};
        craftingMaterialRequirements = new String[]{"C\u1ea7n 5 ho\u1ea1t l\u1ef1c, 1 tinh th\u1ea1ch kh\u00f4ng kh\u00f3a",
                "C\u1ea7n 50 ho\u1ea1t l\u1ef1c, 10 tinh th\u1ea1ch kh\u00f4ng kh\u00f3a",
                "C\u1ea7n 500 ho\u1ea1t l\u1ef1c, 100 tinh th\u1ea1ch kh\u00f4ng kh\u00f3a",
                "C\u1ea7n 30 ho\u1ea1t l\u1ef1c, 5 tinh th\u1ea1ch kh\u00f4ng kh\u00f3a",
                "C\u1ea7n 70 ho\u1ea1t l\u1ef1c, 10 tinh th\u1ea1ch kh\u00f4ng kh\u00f3a",
                "C\u1ea7n 35 ho\u1ea1t l\u1ef1c, 5 \u0111\u00e1 Byakugan",
                "C\u1ea7n 35 ho\u1ea1t l\u1ef1c, 5 \u0111\u00e1 Sharingan",
                "C\u1ea7n 35 ho\u1ea1t l\u1ef1c, 5 \u0111\u00e1 Rinnegan",
                "C\u1ea7n 50 ho\u1ea1t l\u1ef1c, 3 \u0111\u00e1 Myoboku", ""};
        equipmentRankNames = new String[]{"Kazekage", "Mizukage", "Tsuchikage", "Hi\u1ec1n Nh\u00e2n"};
        myobokuGemMultiline = new String[]{"Ng\u1ecdc", "Myoboku"};
        originalCharacterNames = new String[]{"Uchiha Sasuke", "Nara Shikamaru", "Inuzuka Kiba", "Hyuga Neji",
                "Uzumaki Naruto", "Haruno Sakura", "Yamanaka Ino", "Hyuga Hinata", "Tenten", "Maito Gai"};
        iosPaymentMethods = new String[]{"Apple", "Th\u1ebb c\u00e0o"};
        youngHonorifics = new String[]{"C\u00f4", "C\u1eadu"};
        youngHonorificsLowercase = new String[]{"c\u00f4", "c\u1eadu"};
        seniorHonorifics = new String[]{"\u0110\u1ea1i t\u1ef7", "\u0110\u1ea1i ca"};
        seniorHonorificsLowercase = new String[]{"\u0111\u1ea1i t\u1ef7", "\u0111\u1ea1i ca"};
        siblingHonorifics = new String[]{"ch\u1ecb", "anh"};
        teacherHonorifics = new String[]{"c\u00f4", "th\u1ea7y"};
        sideMenuOptions = new String[]{"Ch\u1ea5t l\u01b0\u1ee3ng h\u00ecnh \u1ea3nh", "X\u00f3a d\u1eef li\u1ec7u",
                "C\u00e0i \u0111\u1eb7t", "Trang ch\u1ee7", "Fanpage", "\u0110\u0103ng xu\u1ea5t", "Tho\u00e1t game",
                "Nhi\u1ec7m v\u1ee5", "T\u1ed5 \u0111\u1ed9i", "Quan h\u1ec7", "Gia t\u1ed9c", "Qu\u00e0 t\u1eb7ng",
                "C\u00e0i \u0111\u1eb7t", "\u0110\u1ed5i nh\u00e2n v\u1eadt", "B\u1ea3o v\u1ec7 t\u00e0i kho\u1ea3n",
                "Xo\u00e1 t\u00e0i kho\u1ea3n", "Phi\u00ean b\u1ea3n c\u00f3 g\u00ec m\u1edbi?",
                "T\u00e1c Gi\u1ea3 Phi\u00ean B\u1ea3n", "Trang ch\u1ee7"};
        clanSkillTabs = new String[]{"Danh hi\u1ec7u", "V\u0129 th\u00fa", "Th\u00fa C\u01b0\u1ee1i"};
        crystalBindingOptions = new String[]{"Tinh th\u1ea1ch kh\u00f3a", "Tinh th\u1ea1ch kh\u00f4ng kh\u00f3a"};
        equipmentSetTabs = new String[]{"Nh\u00e2n v\u1eadt", "D\u1ef1 ph\u00f2ng"};
        weekdayNames = new String[]{"Th\u1ee9 2", "Th\u1ee9 3", "Th\u1ee9 4", "Th\u1ee9 5", "Th\u1ee9 6", "Th\u1ee9 7",
                "Ch\u1ee7 nh\u1eadt"};
        welfareActivityTabs = new String[]{"Online ng\u00e0y", "Online 7 ng\u00e0y", "Th\u0103ng c\u1ea5p",
                "Ti\u00eau ng\u00e0y", "Ti\u00eau tu\u1ea7n"};
        activityGuideTabs = new String[]{"Ho\u1ea1t \u0111\u1ed9ng", "Th\u00f4ng b\u00e1o", "C\u1ea9m nang",
                "M\u1ea1nh l\u00ean"};
        rankQuickAccessOptions = new String[]{"T\u1ea1p h\u00f3a (Rank 1)",
                "Xem thi \u0111\u1ea5u v\u00f5 \u0111\u00e0i (Rank 1)", "D\u01b0\u1ee3c ph\u1ea9m (Rank 2)",
                "Qu\u00e1n \u0103n (Rank 3)", "R\u01b0\u01a1ng \u0111\u1ed3 (Rank 4)", "Th\u1ee3 r\u00e8n (Rank 5)",
                "Ngo\u1ea1i trang (Rank 6)"};
        eventRewardTabs = new String[]{"\u0110ua Top", "S\u1ef1 ki\u1ec7n", "Tu\u1ea7n&Th\u00e1ng", "Th\u01b0\u1edfng"};
        topUpRewardTabs = new String[]{"N\u1ea1p ng\u00e0y", "N\u1ea1p Tu\u1ea7n", "N\u1ea1p li\u00ean t\u1ee5c",
                "N\u1ea1p 3 m\u1ed1c", "N\u1ea1p \u0111\u01a1n"};
        subscriptionCardTabs = new String[]{"Th\u1ebb th\u00e1ng", "Th\u1ebb v\u0129nh vi\u1ec5n", "Th\u1ebb Pro Max"};
        investmentTabs = new String[]{"G\u00f3i h\u00e0o hoa", "G\u00f3i ch\u00ed t\u00f4n",
                "Qu\u00e0 t\u1ea5t c\u1ea3"};
        // The last tab's text holds a \n, so it displays over two lines while the other three stay
        // on one.
        rankRewardTabs = new String[]{"N\u1ea1p Rank", "Rank chung", "Rank cao nh\u1ea5t", "V\u00f2ng\nquay n\u1ea1p"};
        treasureAndCraftingTabs = new String[]{"B\u00e1ch b\u1ea3o r\u01b0\u01a1ng", "Ch\u1ebf t\u1ea1o"};
        whiteBlueRedLabels = new String[]{"C.Tr\u1eafng", "C.Xanh", "C.\u0110\u1ecf"};
        periodicRankingCategories = new String[]{"N\u1ea1p v\u00e0ng (tu\u1ea7n)", "Chuy\u00ean c\u1ea7n (tu\u1ea7n)",
                "C\u01b0\u1eddng h\u00f3a (tu\u1ea7n)", "C\u1ed1ng hi\u1ebfn (tu\u1ea7n)",
                "L\u00f4i \u0111\u00e0i (th\u00e1ng)"};
        ninjaBossLevelOptions = new String[]{"Cao th\u1ee7 10x", "Cao th\u1ee7 20x", "Cao th\u1ee7 30x",
                "Cao th\u1ee7 40x", "Cao th\u1ee7 50x"};
        activityNames = new String[]{"Ki\u1ebfn Th\u1ee9c Nh\u1eabn Gi\u1ea3", "Cao Th\u1ee7 Nh\u1eabn Gi\u1ea3",
                "Khu R\u1eebng Ch\u1ebft", "\u0110\u1ea1i H\u1ed9i Nh\u1eabn Gi\u1ea3",
                "\u0110\u1ea1i Chi\u1ebfn Nh\u1eabn Gi\u1ea3 III", "Tranh \u0111o\u1ea1t l\u00e3nh th\u1ed5",
                "C\u00e2u c\u00e1 cu\u1ed1i tu\u1ea7n", "S\u01a1n C\u00e1p Myoboku",
                "\u0110\u1ea1i Chi\u1ebfn Nh\u1eabn Gi\u1ea3 IV", "V\u0129 Th\u00fa", "C\u00e2u C\u00e1"};
        tailedBeastLevelOptions = new String[]{"Nh\u1ea5t V\u1ecb (1x)", "Nh\u1ecb V\u1ecb (2x)", "Tam V\u1ecb (3x)",
                "T\u1ee9 V\u1ecb (4x)", "Ng\u0169 V\u1ecb (5x)", "L\u1ee5c V\u1ecb (6x)", "Th\u1ea5t V\u1ecb (7x)",
                "B\u00e1t V\u1ecb (8x)", "C\u1eedu V\u1ecb (9x)", "Th\u1eadp V\u1ecb (10x)"};
        displaySettingsTabs = new String[]{"C\u1ea5u h\u00ecnh", "M\u00e0n h\u00ecnh"};
        screenResolutionOptions = new String[]{"\u0110\u1ed9 ph\u00e2n gi\u1ea3i 400x240",
                "\u0110\u1ed9 ph\u00e2n gi\u1ea3i 800x480", "\u0110\u1ed9 ph\u00e2n gi\u1ea3i 960x640",
                "\u0110\u1ed9 ph\u00e2n gi\u1ea3i 1024x600", "\u0110\u1ed9 ph\u00e2n gi\u1ea3i 1200x720",
                "\u0110\u1ed9 ph\u00e2n gi\u1ea3i 1600x900", "To\u00e0n m\u00e0n h\u00ecnh",
                "Ch\u1ecdn \u0111\u1ec3 thay \u0111\u1ed5i k\u00edch th\u01b0\u1edbc m\u00e0n h\u00ecnh"};
        wideViewLabels = new String[]{"G\u00f3c nh\u00ecn r\u1ed9ng",
                "T\u1eaft g\u00f3c nh\u00ecn r\u1ed9ng c\u1ea7n t\u1ea3i l\u1ea1i d\u1eef li\u1ec7u. B\u1ea1n c\u00f3 \u0111\u1ed3ng \u00fd t\u1ea3i l\u1ea1i d\u1eef li\u1ec7u kh\u00f4ng?",
                "G\u00f3c nh\u00ecn r\u1ed9ng c\u1ea7n t\u1ea3i l\u1ea1i d\u1eef li\u1ec7u, khi ch\u01a1i v\u1edbi g\u00f3c nh\u00ecn r\u1ed9ng h\u00ecnh \u1ea3nh s\u1ebd b\u1ecb thu nh\u1ecf l\u1ea1i (ch\u1ec9 ph\u00f9 h\u1ee3p v\u1edbi m\u00e0n h\u00ecnh \u0111\u1ed9 ph\u00e2n gi\u1ea3i l\u1edbn). B\u1ea1n c\u00f3 \u0111\u1ed3ng \u00fd t\u1ea3i l\u1ea1i d\u1eef li\u1ec7u kh\u00f4ng?"};
        serverBadges = new String[]{"L\u1ea6N TR\u01af\u1edaC", "NEW", "HOT"};
        hpPotionLevelOptions = new String[]{"S\u1eed d\u1ee5ng b\u00ecnh HP c\u1ea5p 60 tr\u1edf xu\u1ed1ng",
                "S\u1eed d\u1ee5ng b\u00ecnh HP c\u1ea5p 55 tr\u1edf xu\u1ed1ng",
                "S\u1eed d\u1ee5ng b\u00ecnh HP c\u1ea5p 50 tr\u1edf xu\u1ed1ng",
                "S\u1eed d\u1ee5ng b\u00ecnh HP c\u1ea5p 40 tr\u1edf xu\u1ed1ng",
                "S\u1eed d\u1ee5ng b\u00ecnh HP c\u1ea5p 30 tr\u1edf xu\u1ed1ng",
                "S\u1eed d\u1ee5ng b\u00ecnh HP c\u1ea5p 20 tr\u1edf xu\u1ed1ng",
                "S\u1eed d\u1ee5ng b\u00ecnh HP c\u1ea5p 10"};
        attackRangeOptions = new String[]{"100", "150", "200", "250", "300", "400", "500", "600",
                "Kh\u00f4ng gi\u1edbi h\u1ea1n"};
        shortcutActionLabels = new String[]{"\u00d4 \u0111\u00e1nh s\u1ed1 1", "\u00d4 \u0111\u00e1nh s\u1ed1 2",
                "\u00d4 \u0111\u00e1nh s\u1ed1 3", "\u00d4 \u0111\u00e1nh s\u1ed1 4", "\u00d4 \u0111\u00e1nh s\u1ed1 5",
                "\u00d4 \u0111\u00e1nh s\u1ed1 6", "\u00d4 \u0111\u00e1nh s\u1ed1 7", "\u00d4 \u0111\u00e1nh s\u1ed1 8",
                "\u00d4 \u0111\u00e1nh s\u1ed1 9", "\u00d4 \u0111\u00e1nh s\u1ed1 10",
                "\u00d4 \u0111\u00e1nh s\u1ed1 11", "\u00d4 \u0111\u00e1nh s\u1ed1 12",
                "\u00d4 \u0111\u00e1nh s\u1ed1 13", "\u00d4 \u0111\u00e1nh s\u1ed1 14",
                "\u00d4 \u0111\u00e1nh s\u1ed1 15", "\u00d4 \u0111\u00e1nh s\u1ed1 16", "Di chuy\u1ec3n l\u00ean",
                "Di chuy\u1ec3n xu\u1ed1ng", "Di chuy\u1ec3n qua tr\u00e1i", "Di chuy\u1ec3n qua ph\u1ea3i",
                "Thay \u0111\u1ed5i m\u1ee5c ti\u00eau"};
        autoFusionStoneLevelOptions = new String[]{"\u0110\u00e1 c\u1ea5p 2 tr\u1edf xu\u1ed1ng",
                "\u0110\u00e1 c\u1ea5p 3 tr\u1edf xu\u1ed1ng", "\u0110\u00e1 c\u1ea5p 4 tr\u1edf xu\u1ed1ng",
                "\u0110\u00e1 c\u1ea5p 5 tr\u1edf xu\u1ed1ng", "\u0110\u00e1 c\u1ea5p 6 tr\u1edf xu\u1ed1ng",
                "\u0110\u00e1 c\u1ea5p 7 tr\u1edf xu\u1ed1ng", "\u0110\u00e1 c\u1ea5p 8 tr\u1edf xu\u1ed1ng",
                "\u0110\u00e1 c\u1ea5p 9 tr\u1edf xu\u1ed1ng", "\u0110\u00e1 c\u1ea5p 10 tr\u1edf xu\u1ed1ng"};
        eventTabs = new String[]{"S\u1ef1 ki\u1ec7n", "Th\u01b0\u1edfng"};
        pickupStoneLevelOptions = new String[]{"Nh\u1eb7t t\u1ea5t c\u1ea3 \u0111\u00e1",
                "Nh\u1eb7t \u0111\u00e1 c\u1ea5p 2 tr\u1edf l\u00ean",
                "Nh\u1eb7t \u0111\u00e1 c\u1ea5p 3 tr\u1edf l\u00ean",
                "Nh\u1eb7t \u0111\u00e1 c\u1ea5p 4 tr\u1edf l\u00ean",
                "Nh\u1eb7t \u0111\u00e1 c\u1ea5p 5 tr\u1edf l\u00ean",
                "Nh\u1eb7t \u0111\u00e1 c\u1ea5p 6 tr\u1edf l\u00ean",
                "Nh\u1eb7t \u0111\u00e1 c\u1ea5p 7 tr\u1edf l\u00ean",
                "Nh\u1eb7t \u0111\u00e1 c\u1ea5p 8 tr\u1edf l\u00ean",
                "Nh\u1eb7t \u0111\u00e1 c\u1ea5p 9 tr\u1edf l\u00ean",
                "Nh\u1eb7t \u0111\u00e1 c\u1ea5p 10 tr\u1edf l\u00ean",
                "Nh\u1eb7t \u0111\u00e1 c\u1ea5p 11 tr\u1edf l\u00ean", "Ch\u1ec9 nh\u1eb7t \u0111\u00e1 c\u1ea5p 12"};
        equipmentOptionCountFilters = new String[]{"T\u1ea5t c\u1ea3", "D\u01b0\u1edbi 2 d\u00f2ng",
                "D\u01b0\u1edbi 3 d\u00f2ng", "D\u01b0\u1edbi 4 d\u00f2ng", "D\u01b0\u1edbi 5 d\u00f2ng",
                "D\u01b0\u1edbi 6 d\u00f2ng", "D\u01b0\u1edbi 7 d\u00f2ng", "D\u01b0\u1edbi 8 d\u00f2ng",
                "D\u01b0\u1edbi 9 d\u00f2ng", "D\u01b0\u1edbi 10 d\u00f2ng", "D\u01b0\u1edbi 11 d\u00f2ng",
                "D\u01b0\u1edbi 12 d\u00f2ng", "D\u01b0\u1edbi 13 d\u00f2ng", "D\u01b0\u1edbi 14 d\u00f2ng",
                "D\u01b0\u1edbi 15 d\u00f2ng"};
        achievementPointTabs = new String[]{"Chi\u1ebfn t\u00edch"};
        potionTabs = new String[]{"\u0110an D\u01b0\u1ee3c"};
        wheelRewardTierLabels = new String[]{"(C\u1ea5p 1) V\u1ecf s\u00f2", "(C\u1ea5p 2) 10 v\u1ecf s\u00f2",
                "(C\u1ea5p 3) R\u01b0\u01a1ng v\u1ecf s\u00f2",
                "(C\u1ea5p 4) H\u1ed9p \u0111\u1ea1n d\u01b0\u1ee3c c\u1ea5p 1",
                "(C\u1ea5p 5) H\u1ed9p \u0111\u1ea1n d\u01b0\u1ee3c c\u1ea5p 2", "(C\u1ea5p 6) Ng\u1ecdc Byakugan",
                "(C\u1ea5p 7) Ng\u1ecdc Sharingan", "(C\u1ea5p 8) Ng\u1ecdc Rinnegan", "(C\u1ea5p 9) Ng\u1ecdc Myoboku"};
        byakuganGemMultiline = new String[]{"Ng\u1ecdc", "Byakugan"};
        sharinganGemMultiline = new String[]{"Ng\u1ecdc", "Sharingan"};
        rinneganGemMultiline = new String[]{"Ng\u1ecdc", "Rinnegan"};
        unopenedSlotLabels = new String[]{"Ch\u01b0a m\u1edf", "Ch\u01b0a m\u1edf", "Ch\u01b0a m\u1edf",
                "Ch\u01b0a m\u1edf", "Ch\u01b0a m\u1edf", "Ch\u01b0a m\u1edf"};
        explosiveTagExchangeTabs = new String[]{"\u0110\u1ed5i b\u00f9a n\u1ed5", "Trang b\u1ecb"};
        dataUpdateMessageLines = new String[]{"C\u1eadp nh\u1eadt d\u1eef li\u1ec7u #. Vui l\u00f2ng k\u1ebft n\u1ed1i",
                "Internet tr\u01b0\u1edbc khi b\u1eaft \u0111\u1ea7u t\u1ea3i."};
        connectionErrorLines = new String[]{"Kh\u00f4ng th\u1ec3 k\u1ebft n\u1ed1i \u0111\u1ebfn m\u00e1y ch\u1ee7.",
                "\u0110\u01b0\u1eddng truy\u1ec1n Internet c\u00f3 v\u1ea5n \u0111\u1ec1 ho\u1eb7c",
                "m\u00e1y ch\u1ee7 \u0111ang b\u1ea3o tr\u00ec."};
        afkRestartOptions = new String[]{"- Treo li\u00ean t\u1ee5c",
                "- Kh\u1edfi \u0111\u1ed9ng l\u1ea1i sau 30 ph\u00fat khi \u0111ang treo",
                "- Kh\u1edfi \u0111\u1ed9ng l\u1ea1i sau 1 ti\u1ebfng khi \u0111ang treo",
                "- Kh\u1edfi \u0111\u1ed9ng l\u1ea1i sau 2 ti\u1ebfng khi \u0111ang treo",
                "- Kh\u1edfi \u0111\u1ed9ng l\u1ea1i sau 3 ti\u1ebfng khi \u0111ang treo",
                "- Kh\u1edfi \u0111\u1ed9ng l\u1ea1i sau 4 ti\u1ebfng khi \u0111ang treo",
                "- Kh\u1edfi \u0111\u1ed9ng l\u1ea1i sau 5 ti\u1ebfng khi \u0111ang treo"};
        foodAndForestMenu = new String[]{"Th\u1ee9c \u0103n", "Khu r\u1eebng ch\u1ebft"};
        generalShopAndDailyQuestMenu = new String[]{"T\u1ea1p ho\u00e1", "Nhi\u1ec7m v\u1ee5 m\u1ed7i ng\u00e0y"};
        villageTravelMenu = new String[]{"Di chuy\u1ec3n nhanh gi\u1eefa c\u00e1c l\u00e0ng"};
        quizAndWeeklyRewardMenu = new String[]{"Ki\u1ebfn th\u1ee9c nh\u1eabn gi\u1ea3",
                "Nh\u1eadn th\u01b0\u1edfng m\u1ed7i tu\u1ea7n", "Th\u1eed v\u1eadn may"};
        storageAndStayMenu = new String[]{"R\u01b0\u01a1ng \u0111\u1ed3", "\u1ede l\u1ea1i n\u01a1i n\u00e0y"};
        crystalAndGoldExchangeMenu = new String[]{"\u0110\u1ed5i tinh th\u1ea1ch", "\u0110\u1ed5i v\u00e0ng"};
        repeatableQuestMenu = new String[]{"Nhi\u1ec7m v\u1ee5 tu\u1ea7n ho\u00e0n"};
        ninjaWarAndGuildMenu = new String[]{"\u0110\u1ea1i chi\u1ebfn nh\u1eabn gi\u1ea3 l\u1ea7n III",
                "\u0110\u1ea1i h\u1ed9i nh\u1eabn gi\u1ea3", "Gia t\u1ed9c", "C\u1ea5m thu\u1eadt Izanami",
                "Trang b\u1ecb Sharingan", "Li\u00ean Server"};
        dungeonAndRinneganMenu = new String[]{"\u0110\u1ecba cung", "Trang b\u1ecb Rinnegan"};
        beastAndArenaMenu = new String[]{"Thu ph\u1ee5c linh th\u00fa", "Tranh gi\u00e0nh v\u0129 th\u00fa",
                "V\u00f5 \u0111\u00e0i"};
        blacksmithRefinementOptions = new String[]{"Gh\u00e9p \u0111\u00e1", "C\u01b0\u1eddng h\u00f3a",
                "N\u00e2ng c\u1ea5p b\u00f9a n\u1ed5", "T\u00e1ch c\u01b0\u1eddng h\u00f3a",
                "D\u1ecbch chuy\u1ec3n trang b\u1ecb", "Kh\u1ea3m ng\u1ecdc", "T\u00e1ch ng\u1ecdc kh\u1ea3m",
                "Gh\u00e9p c\u1ea3i trang", "T\u00e1ch c\u1ea3i trang", "Tinh luy\u1ec7n"};
        medicineAndTrainingMenu = new String[]{"B\u00e1n d\u01b0\u1ee3c ph\u1ea9m", "Khu luy\u1ec7n t\u1eadp",
                "\u0110\u1ea1i Chi\u1ebfn Nh\u1eabn Gi\u1ea3 L\u1ea7n IV"};
        // The price text is identical in form to clanSkillRemovalPrices: bound silver first, gold
        // second, with comma-grouped amounts.
        clanSkillUpgradePrices = new String[]{"50,000,000 b\u1ea1c kho\u00e1", "1,000 v\u00e0ng"};
        clanSkillRemovalPrices = new String[]{"30,000,000 b\u1ea1c kho\u00e1", "500 v\u00e0ng"};
        afkScreenModes = new String[]{"- M\u00e0n h\u00ecnh chu\u1ea9n", "- M\u00e0n h\u00ecnh nh\u1eb9",
                "- M\u00e0n h\u00ecnh \u0111en"};
        apprenticeshipRequestLines = new String[]{"xin h\u00e3y nh\u1eadn em l\u00e0m \u0111\u1ec7 t\u1eed"};
        localizedCharacterNames = new String[]{"Sora", "Inuzuka", "Yamato", "Karu", "Kikunojou", "Kuranai", "Haruna",
                "Tamanaka", "Yakomo", "Maito Gai"};
        localizedClassDescriptions = new String[]{"L\u1edbp: Ki\u1ebfm\n\u0110\u1ecbnh v\u1ecb: C\u1eadn chi\u1ebfn\nH\u1ec7: L\u00f4i\nM\u1ee9c thao t\u00e1c: Kh\u00f3\nTh\u1ea7y: Fugaki",
                "L\u1edbp: \u00c1m kh\u00ed\n\u0110\u1ecbnh v\u1ecb: Vi\u1ec5n chi\u1ebfn\nH\u1ec7: Th\u1ed5\nM\u1ee9c thao t\u00e1c: D\u1ec5\nTh\u1ea7y: Doria",
                "L\u1edbp: G\u1eady\n\u0110\u1ecbnh v\u1ecb: Vi\u1ec5n chi\u1ebfn\nH\u1ec7: Th\u1ee7y\nM\u1ee9c thao t\u00e1c: Kh\u00f3\nC\u00f4: Nohara",
                "L\u1edbp: \u0110ao\n\u0110\u1ecbnh v\u1ecb: Vi\u1ec5n chi\u1ebfn\nH\u1ec7: H\u1ecfa\nM\u1ee9c thao t\u00e1c: V\u1eeba\nTh\u1ea7y: Nawasaki",
                "L\u1edbp: Dao\n\u0110\u1ecbnh v\u1ecb: C\u1eadn chi\u1ebfn\nH\u1ec7: Phong\nM\u1ee9c thao t\u00e1c: V\u1eeba\nTh\u1ea7y: Ultimo",
                "L\u1edbp: B\u0103ng tay\n\u0110\u1ecbnh v\u1ecb: C\u1eadn chi\u1ebfn\nH\u1ec7: Th\u1ec3 thu\u1eadt\nKh\u00f4ng t\u01b0\u01a1ng kh\u1eafc h\u1ec7\nTh\u1ea7y: Maito Gai"};
        potentialPresetLabels = new String[]{"Set 1", "Set 2", "Set 3", "All"};
        costumeVisibilityOptions = new String[]{"M\u1eb7c \u0111\u1ecbnh", "\u1ea8n c\u1ea3i trang",
                "\u1ea8n th\u1eddi trang", "\u1ea8n c\u1ea3i trang v\u00e0 th\u1eddi trang", "\u1ea8n c\u00e1nh",
                "\u1ea8n c\u1ea3i trang v\u00e0 c\u00e1nh", "\u1ea8n th\u1eddi trang v\u00e0 c\u00e1nh",
                "\u1ea8n c\u1ea3i trang, th\u1eddi trang v\u00e0 c\u00e1nh"};
    }
}
