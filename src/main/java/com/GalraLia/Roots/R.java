package com.GalraLia.Roots;

public final class R {
    public static final class attr {
        public static final int adSize = 0x7f010000;
        public static final int adSizes = 0x7f010001;
        public static final int adUnitId = 0x7f010002;
    }
    public static final class color {
        public static final int black                              = 0x7f020000;
    }
    public static final class drawable {
        public static final int ic_launcher                        = 0x7f030000;
        public static final int splash                             = 0x7f030001;
    }
    public static final class integer {
        public static final int google_play_services_version       = 0x7f040000;
    }
    public static final class raw {
        public static final int background1                        = 0x7f050000;
        public static final int background2                        = 0x7f050001;
        public static final int background3                        = 0x7f050002;
        public static final int background4                        = 0x7f050003;
        public static final int background5                        = 0x7f050004;
        public static final int button                             = 0x7f050005;
        public static final int coin_collected                     = 0x7f050006;
        public static final int coin_show                          = 0x7f050007;
        public static final int collected                          = 0x7f050008;
        public static final int heart_beat                         = 0x7f050009;
        public static final int leafs                              = 0x7f05000a;
        public static final int menu                               = 0x7f05000b;
        public static final int skill_activate                     = 0x7f05000c;
        public static final int success                            = 0x7f05000d;
    }
    public static final class string {
        public static final int activeCoinsDescription             = 0x7f060000;
        public static final int activeDamageSkillDescription       = 0x7f060001;
        public static final int activeJumpDamageDescription        = 0x7f060002;
        public static final int activeRegenSkillDescription        = 0x7f060003;
        public static final int app_name                           = 0x7f060004;
        public static final int com_crashlytics_android_build_id   = 0x7f060005;
        public static final int common_google_play_services_unknown_issue = 0x7f060006;
        public static final int communityLevelsMenuAlreadyVotedHint = 0x7f060007;
        public static final int communityLevelsMenuAuthorLabel     = 0x7f060008;
        public static final int communityLevelsMenuCantRemoveHint  = 0x7f060009;
        public static final int communityLevelsMenuDownloadsLabel  = 0x7f06000a;
        public static final int communityLevelsMenuLevelMalformedHint = 0x7f06000b;
        public static final int communityLevelsMenuLevelsEmpty     = 0x7f06000c;
        public static final int communityLevelsMenuRemoveBtn       = 0x7f06000d;
        public static final int communityLevelsMenuSearchLabel     = 0x7f06000e;
        public static final int communityLevelsMenuSearchMessage   = 0x7f06000f;
        public static final int communityLevelsMenuSearchTitle     = 0x7f060010;
        public static final int communityLevelsMenuVoteMinusBtn    = 0x7f060011;
        public static final int communityLevelsMenuVotePlusBtn     = 0x7f060012;
        public static final int communityLevelsMenuVotesLabel      = 0x7f060013;
        public static final int communityMenuEditorBtn             = 0x7f060014;
        public static final int communityMenuLevelsBtn             = 0x7f060015;
        public static final int editorLoadMenuCreateBtn            = 0x7f060016;
        public static final int editorLoadMenuDeleteBtn            = 0x7f060017;
        public static final int editorLoadMenuEditBtn              = 0x7f060018;
        public static final int editorLoadMenuGameBtn              = 0x7f060019;
        public static final int editorLoadMenuLoadFilesBtn         = 0x7f06001a;
        public static final int editorLoadMenuPublishAlreadyExistHint = 0x7f06001b;
        public static final int editorLoadMenuPublishBtn           = 0x7f06001c;
        public static final int editorLoadMenuPublishSuccessHint   = 0x7f06001d;
        public static final int editorLoadMenuToFileBtn            = 0x7f06001e;
        public static final int editorMenuSaveMessage              = 0x7f06001f;
        public static final int editorMenuSaveTitle                = 0x7f060020;
        public static final int errorHint                          = 0x7f060021;
        public static final int gameLoseMenuMissedLabel            = 0x7f060022;
        public static final int gameWinMenuBestResultCaptionLabel  = 0x7f060023;
        public static final int gameWinMenuBestResultValueLabel    = 0x7f060024;
        public static final int gameWinMenuPassedLabel             = 0x7f060025;
        public static final int gameWinMenuTimeSpentLabel          = 0x7f060026;
        public static final int gameWizardMenuDownLabel            = 0x7f060027;
        public static final int gameWizardMenuLeftLabel            = 0x7f060028;
        public static final int gameWizardMenuRightLabel           = 0x7f060029;
        public static final int gameWizardMenuTakeSkillLabel       = 0x7f06002a;
        public static final int gameWizardMenuUpLabel              = 0x7f06002b;
        public static final int gameWizardMenuUseSkillLabel        = 0x7f06002c;
        public static final int levelSelectMenuSelectLevelLabel    = 0x7f06002d;
        public static final int mainMenuCommunityBtn               = 0x7f06002e;
        public static final int mainMenuExitBtn                    = 0x7f06002f;
        public static final int mainMenuGameBtn                    = 0x7f060030;
        public static final int mainMenuSettingsBtn                = 0x7f060031;
        public static final int mainMenuSkillsBtn                  = 0x7f060032;
        public static final int mainMenuUserNickAlreadyExistHint   = 0x7f060033;
        public static final int mainMenuUserNickMessage            = 0x7f060034;
        public static final int mainMenuUserNickTitle              = 0x7f060035;
        public static final int passiveActivatorsSkillDescription  = 0x7f060036;
        public static final int passiveDamageSkillDescription      = 0x7f060037;
        public static final int passiveJumpDamageDescription       = 0x7f060038;
        public static final int passiveTimeSkillDescription        = 0x7f060039;
        public static final int removeLevelMessage                 = 0x7f06003a;
        public static final int removeLevelTitle                   = 0x7f06003b;
        public static final int s1                                 = 0x7f06003c;
        public static final int s2                                 = 0x7f06003d;
        public static final int s3                                 = 0x7f06003e;
        public static final int s4                                 = 0x7f06003f;
        public static final int s5                                 = 0x7f060040;
        public static final int s6                                 = 0x7f060041;
        public static final int s7                                 = 0x7f060042;
        public static final int settingsMenuMusicTitle             = 0x7f060043;
        public static final int settingsMenuSoundTitle             = 0x7f060044;
        public static final int settingsMenuVibrationTitle         = 0x7f060045;
        public static final int skillsMenuActivateBtn              = 0x7f060046;
        public static final int skillsMenuDescriptionLabel         = 0x7f060047;
        public static final int skillsMenuLevelLabel               = 0x7f060048;
        public static final int skillsMenuOpenBtn                  = 0x7f060049;
        public static final int skillsMenuOpenCostLabel            = 0x7f06004a;
        public static final int skillsMenuSelectActiveSkillLabel   = 0x7f06004b;
        public static final int skillsMenuSelectPassiveSkillLabel  = 0x7f06004c;
        public static final int skillsMenuToActiveSkillsBtn        = 0x7f06004d;
        public static final int skillsMenuToPassiveSkillsBtn       = 0x7f06004e;
        public static final int skillsMenuTotalCoinsLabel          = 0x7f06004f;
        public static final int skillsMenuUpgradeBtn               = 0x7f060050;
        public static final int skillsMenuUpgradeCostLabel         = 0x7f060051;
    }
    public static final class style {
        public static final int MainTheme                          = 0x7f070000;
        public static final int Theme_IAPTheme                     = 0x7f070001;
    }
    public static final class styleable {
        public static final int[] AdsAttrs = {
            0x7f010000, 0x7f010001, 0x7f010002
        };
        /** <p>This symbol is the offset where the {@link com.GalraLia.Roots.R.attr#adSize}
  attribute's value can be found in the {@link #AdsAttrs} array.

  
  @attr name com.GalraLia.Roots:adSize
        */
        public static final int AdsAttrs_adSize = 0;
        /** <p>This symbol is the offset where the {@link com.GalraLia.Roots.R.attr#adSizes}
  attribute's value can be found in the {@link #AdsAttrs} array.

  
  @attr name com.GalraLia.Roots:adSizes
        */
        public static final int AdsAttrs_adSizes = 1;
        /** <p>This symbol is the offset where the {@link com.GalraLia.Roots.R.attr#adUnitId}
  attribute's value can be found in the {@link #AdsAttrs} array.

  
  @attr name com.GalraLia.Roots:adUnitId
        */
        public static final int AdsAttrs_adUnitId = 2;
    };
}
