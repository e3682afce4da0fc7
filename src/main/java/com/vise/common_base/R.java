package com.vise.common_base;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static final int alice_blue                            = 0x7f050023;
        public static final int antique_white                         = 0x7f050024;
        public static final int aqua                                  = 0x7f050025;
        public static final int aquamarine                            = 0x7f050026;
        public static final int azure                                 = 0x7f050027;
        public static final int beige                                 = 0x7f05002c;
        public static final int bisque                                = 0x7f05002d;
        public static final int blanched_almond                       = 0x7f05002e;
        public static final int blue                                  = 0x7f05002f;
        public static final int blue_violet                           = 0x7f050030;
        public static final int brown                                 = 0x7f050037;
        public static final int burly_wood                            = 0x7f050039;
        public static final int cadet_blue                            = 0x7f05003c;
        public static final int chartreuse                            = 0x7f050041;
        public static final int chocolate                             = 0x7f050042;
        public static final int common_black                          = 0x7f05004a;
        public static final int common_black_alpha_00                 = 0x7f05004b;
        public static final int common_black_alpha_11                 = 0x7f05004c;
        public static final int common_black_alpha_22                 = 0x7f05004d;
        public static final int common_black_alpha_33                 = 0x7f05004e;
        public static final int common_black_alpha_44                 = 0x7f05004f;
        public static final int common_black_alpha_55                 = 0x7f050050;
        public static final int common_black_alpha_66                 = 0x7f050051;
        public static final int common_black_alpha_77                 = 0x7f050052;
        public static final int common_black_alpha_88                 = 0x7f050053;
        public static final int common_black_alpha_99                 = 0x7f050054;
        public static final int common_black_alpha_aa                 = 0x7f050055;
        public static final int common_black_alpha_bb                 = 0x7f050056;
        public static final int common_black_alpha_cc                 = 0x7f050057;
        public static final int common_black_alpha_dd                 = 0x7f050058;
        public static final int common_black_alpha_ee                 = 0x7f050059;
        public static final int common_black_alpha_ff                 = 0x7f05005a;
        public static final int common_blue                           = 0x7f05005b;
        public static final int common_color_22                       = 0x7f05005c;
        public static final int common_color_30                       = 0x7f05005d;
        public static final int common_color_32                       = 0x7f05005e;
        public static final int common_color_33                       = 0x7f05005f;
        public static final int common_color_36                       = 0x7f050060;
        public static final int common_color_38                       = 0x7f050061;
        public static final int common_color_39                       = 0x7f050062;
        public static final int common_color_3e                       = 0x7f050063;
        public static final int common_color_3f                       = 0x7f050064;
        public static final int common_color_44                       = 0x7f050065;
        public static final int common_color_45                       = 0x7f050066;
        public static final int common_color_57                       = 0x7f050067;
        public static final int common_color_5f                       = 0x7f050068;
        public static final int common_color_66                       = 0x7f050069;
        public static final int common_color_6e                       = 0x7f05006a;
        public static final int common_color_70                       = 0x7f05006b;
        public static final int common_color_75                       = 0x7f05006c;
        public static final int common_color_7d                       = 0x7f05006d;
        public static final int common_color_7e                       = 0x7f05006e;
        public static final int common_color_80                       = 0x7f05006f;
        public static final int common_color_88                       = 0x7f050070;
        public static final int common_color_99                       = 0x7f050071;
        public static final int common_color_a6                       = 0x7f050072;
        public static final int common_color_a9                       = 0x7f050073;
        public static final int common_color_ad                       = 0x7f050074;
        public static final int common_color_b4                       = 0x7f050075;
        public static final int common_color_bb                       = 0x7f050076;
        public static final int common_color_d9                       = 0x7f050077;
        public static final int common_color_dd                       = 0x7f050078;
        public static final int common_color_e7                       = 0x7f050079;
        public static final int common_color_f8                       = 0x7f05007a;
        public static final int common_color_fc                       = 0x7f05007b;
        public static final int common_green                          = 0x7f05007c;
        public static final int common_red                            = 0x7f05007d;
        public static final int common_white                          = 0x7f05007e;
        public static final int common_white_alpha_00                 = 0x7f05007f;
        public static final int common_white_alpha_11                 = 0x7f050080;
        public static final int common_white_alpha_22                 = 0x7f050081;
        public static final int common_white_alpha_33                 = 0x7f050082;
        public static final int common_white_alpha_44                 = 0x7f050083;
        public static final int common_white_alpha_55                 = 0x7f050084;
        public static final int common_white_alpha_66                 = 0x7f050085;
        public static final int common_white_alpha_77                 = 0x7f050086;
        public static final int common_white_alpha_88                 = 0x7f050087;
        public static final int common_white_alpha_99                 = 0x7f050088;
        public static final int common_white_alpha_aa                 = 0x7f050089;
        public static final int common_white_alpha_bb                 = 0x7f05008a;
        public static final int common_white_alpha_cc                 = 0x7f05008b;
        public static final int common_white_alpha_dd                 = 0x7f05008c;
        public static final int common_white_alpha_ee                 = 0x7f05008d;
        public static final int common_white_alpha_ff                 = 0x7f05008e;
        public static final int coral                                 = 0x7f05008f;
        public static final int corn_silk                             = 0x7f050090;
        public static final int cornflower_blue                       = 0x7f050091;
        public static final int crimson                               = 0x7f050092;
        public static final int cyan                                  = 0x7f050093;
        public static final int dark_blue                             = 0x7f050094;
        public static final int dark_cyan                             = 0x7f050095;
        public static final int dark_goldenrod                        = 0x7f050096;
        public static final int dark_gray                             = 0x7f050097;
        public static final int dark_green                            = 0x7f050098;
        public static final int dark_khaki                            = 0x7f050099;
        public static final int dark_magenta                          = 0x7f05009a;
        public static final int dark_olive_green                      = 0x7f05009b;
        public static final int dark_orange                           = 0x7f05009c;
        public static final int dark_orchid                           = 0x7f05009d;
        public static final int dark_red                              = 0x7f05009e;
        public static final int dark_salmon                           = 0x7f05009f;
        public static final int dark_sea_green                        = 0x7f0500a0;
        public static final int dark_slate_blue                       = 0x7f0500a1;
        public static final int dark_slate_gray                       = 0x7f0500a2;
        public static final int dark_turquoise                        = 0x7f0500a3;
        public static final int dark_violet                           = 0x7f0500a4;
        public static final int deep_pink                             = 0x7f0500a5;
        public static final int deep_sky_blue                         = 0x7f0500a6;
        public static final int dim_gray                              = 0x7f0500b8;
        public static final int dodger_blue                           = 0x7f0500b9;
        public static final int firebrick                             = 0x7f0500bd;
        public static final int floral_white                          = 0x7f0500be;
        public static final int forest_green                          = 0x7f0500c1;
        public static final int fuchsia                               = 0x7f0500c2;
        public static final int gainsboro                             = 0x7f0500c3;
        public static final int ghost_white                           = 0x7f0500c4;
        public static final int gold                                  = 0x7f0500c5;
        public static final int goldenrod                             = 0x7f0500c6;
        public static final int gray                                  = 0x7f0500c7;
        public static final int green                                 = 0x7f0500c9;
        public static final int green_yellow                          = 0x7f0500ca;
        public static final int honeydew                              = 0x7f0500cd;
        public static final int hot_pink                              = 0x7f0500d0;
        public static final int indianred                             = 0x7f0500d1;
        public static final int indigo                                = 0x7f0500d2;
        public static final int ivory                                 = 0x7f0500d4;
        public static final int khaki                                 = 0x7f0500d5;
        public static final int lavender                              = 0x7f0500de;
        public static final int lavender_blush                        = 0x7f0500df;
        public static final int lawn_green                            = 0x7f0500e0;
        public static final int lemon_chiffon                         = 0x7f0500e1;
        public static final int light_blue                            = 0x7f0500e2;
        public static final int light_coral                           = 0x7f0500e3;
        public static final int light_cyan                            = 0x7f0500e4;
        public static final int light_gold_yellow                     = 0x7f0500e5;
        public static final int light_gray                            = 0x7f0500e6;
        public static final int light_green                           = 0x7f0500e7;
        public static final int light_pink                            = 0x7f0500e8;
        public static final int light_salmon                          = 0x7f0500e9;
        public static final int light_sea_green                       = 0x7f0500ea;
        public static final int light_sky_blue                        = 0x7f0500eb;
        public static final int light_slate_gray                      = 0x7f0500ec;
        public static final int light_steel_blue                      = 0x7f0500ed;
        public static final int light_yellow                          = 0x7f0500ee;
        public static final int lime                                  = 0x7f0500ef;
        public static final int lime_green                            = 0x7f0500f0;
        public static final int linen                                 = 0x7f0500f1;
        public static final int magenta                               = 0x7f0500f2;
        public static final int maroon                                = 0x7f0500f3;
        public static final int medium_aquamarine                     = 0x7f050100;
        public static final int medium_blue                           = 0x7f050101;
        public static final int medium_orchid                         = 0x7f050102;
        public static final int medium_purple                         = 0x7f050103;
        public static final int medium_sea_green                      = 0x7f050104;
        public static final int medium_slate_blue                     = 0x7f050105;
        public static final int medium_spring_green                   = 0x7f050106;
        public static final int medium_turquoise                      = 0x7f050107;
        public static final int medium_violetred                      = 0x7f050108;
        public static final int midnight_blue                         = 0x7f050109;
        public static final int mint_cream                            = 0x7f05010a;
        public static final int misty_rose                            = 0x7f05010b;
        public static final int moccasin                              = 0x7f05010c;
        public static final int navajo_white                          = 0x7f050127;
        public static final int navy                                  = 0x7f050128;
        public static final int old_lace                              = 0x7f05012c;
        public static final int olive                                 = 0x7f05012d;
        public static final int olive_drab                            = 0x7f05012e;
        public static final int orange                                = 0x7f05012f;
        public static final int orange_red                            = 0x7f050130;
        public static final int orchid                                = 0x7f050131;
        public static final int pale_goldenrod                        = 0x7f050132;
        public static final int pale_green                            = 0x7f050133;
        public static final int pale_turquoise                        = 0x7f050134;
        public static final int palevioletred                         = 0x7f050135;
        public static final int papaya_whip                           = 0x7f050136;
        public static final int peach_puff                            = 0x7f050137;
        public static final int peru                                  = 0x7f050138;
        public static final int pink                                  = 0x7f050139;
        public static final int plum                                  = 0x7f05013a;
        public static final int powder_blue                           = 0x7f05013b;
        public static final int purple                                = 0x7f050144;
        public static final int red                                   = 0x7f050145;
        public static final int rosy_brown                            = 0x7f050148;
        public static final int royal_blue                            = 0x7f050149;
        public static final int saddle_brown                          = 0x7f05014a;
        public static final int salmon                                = 0x7f05014b;
        public static final int sandy_brown                           = 0x7f05014c;
        public static final int sea_green                             = 0x7f05014d;
        public static final int sea_shell                             = 0x7f05014e;
        public static final int sienna                                = 0x7f050153;
        public static final int silver                                = 0x7f050154;
        public static final int simple_blue                           = 0x7f050155;
        public static final int sky_blue                              = 0x7f050156;
        public static final int slate_blue                            = 0x7f050157;
        public static final int slate_gray                            = 0x7f050158;
        public static final int snow                                  = 0x7f050159;
        public static final int spring_green                          = 0x7f05015a;
        public static final int steel_blue                            = 0x7f05015b;
        public static final int tan                                   = 0x7f050162;
        public static final int teal                                  = 0x7f050163;
        public static final int thistle                               = 0x7f050169;
        public static final int tomato                                = 0x7f05016a;
        public static final int turquoise                             = 0x7f05016d;
        public static final int violet                                = 0x7f05016f;
        public static final int wheat                                 = 0x7f050170;
        public static final int white                                 = 0x7f050171;
        public static final int white_smoke                           = 0x7f050172;
        public static final int yellow                                = 0x7f050173;
    }

    public static final class dimen {
        private dimen() {}

        public static final int dimens0                               = 0x7f060085;
        public static final int dimens1                               = 0x7f060086;
        public static final int dimens10                              = 0x7f060087;
        public static final int dimens100                             = 0x7f060088;
        public static final int dimens101                             = 0x7f060089;
        public static final int dimens102                             = 0x7f06008a;
        public static final int dimens103                             = 0x7f06008b;
        public static final int dimens104                             = 0x7f06008c;
        public static final int dimens105                             = 0x7f06008d;
        public static final int dimens106                             = 0x7f06008e;
        public static final int dimens107                             = 0x7f06008f;
        public static final int dimens108                             = 0x7f060090;
        public static final int dimens109                             = 0x7f060091;
        public static final int dimens11                              = 0x7f060092;
        public static final int dimens110                             = 0x7f060093;
        public static final int dimens111                             = 0x7f060094;
        public static final int dimens112                             = 0x7f060095;
        public static final int dimens113                             = 0x7f060096;
        public static final int dimens114                             = 0x7f060097;
        public static final int dimens115                             = 0x7f060098;
        public static final int dimens116                             = 0x7f060099;
        public static final int dimens117                             = 0x7f06009a;
        public static final int dimens118                             = 0x7f06009b;
        public static final int dimens119                             = 0x7f06009c;
        public static final int dimens12                              = 0x7f06009d;
        public static final int dimens120                             = 0x7f06009e;
        public static final int dimens121                             = 0x7f06009f;
        public static final int dimens122                             = 0x7f0600a0;
        public static final int dimens123                             = 0x7f0600a1;
        public static final int dimens124                             = 0x7f0600a2;
        public static final int dimens125                             = 0x7f0600a3;
        public static final int dimens126                             = 0x7f0600a4;
        public static final int dimens127                             = 0x7f0600a5;
        public static final int dimens128                             = 0x7f0600a6;
        public static final int dimens129                             = 0x7f0600a7;
        public static final int dimens13                              = 0x7f0600a8;
        public static final int dimens130                             = 0x7f0600a9;
        public static final int dimens131                             = 0x7f0600aa;
        public static final int dimens132                             = 0x7f0600ab;
        public static final int dimens133                             = 0x7f0600ac;
        public static final int dimens134                             = 0x7f0600ad;
        public static final int dimens135                             = 0x7f0600ae;
        public static final int dimens136                             = 0x7f0600af;
        public static final int dimens137                             = 0x7f0600b0;
        public static final int dimens138                             = 0x7f0600b1;
        public static final int dimens139                             = 0x7f0600b2;
        public static final int dimens14                              = 0x7f0600b3;
        public static final int dimens140                             = 0x7f0600b4;
        public static final int dimens141                             = 0x7f0600b5;
        public static final int dimens142                             = 0x7f0600b6;
        public static final int dimens143                             = 0x7f0600b7;
        public static final int dimens144                             = 0x7f0600b8;
        public static final int dimens145                             = 0x7f0600b9;
        public static final int dimens146                             = 0x7f0600ba;
        public static final int dimens147                             = 0x7f0600bb;
        public static final int dimens148                             = 0x7f0600bc;
        public static final int dimens149                             = 0x7f0600bd;
        public static final int dimens15                              = 0x7f0600be;
        public static final int dimens150                             = 0x7f0600bf;
        public static final int dimens151                             = 0x7f0600c0;
        public static final int dimens152                             = 0x7f0600c1;
        public static final int dimens153                             = 0x7f0600c2;
        public static final int dimens154                             = 0x7f0600c3;
        public static final int dimens155                             = 0x7f0600c4;
        public static final int dimens156                             = 0x7f0600c5;
        public static final int dimens157                             = 0x7f0600c6;
        public static final int dimens158                             = 0x7f0600c7;
        public static final int dimens159                             = 0x7f0600c8;
        public static final int dimens16                              = 0x7f0600c9;
        public static final int dimens160                             = 0x7f0600ca;
        public static final int dimens161                             = 0x7f0600cb;
        public static final int dimens162                             = 0x7f0600cc;
        public static final int dimens163                             = 0x7f0600cd;
        public static final int dimens164                             = 0x7f0600ce;
        public static final int dimens165                             = 0x7f0600cf;
        public static final int dimens166                             = 0x7f0600d0;
        public static final int dimens167                             = 0x7f0600d1;
        public static final int dimens168                             = 0x7f0600d2;
        public static final int dimens169                             = 0x7f0600d3;
        public static final int dimens17                              = 0x7f0600d4;
        public static final int dimens170                             = 0x7f0600d5;
        public static final int dimens171                             = 0x7f0600d6;
        public static final int dimens172                             = 0x7f0600d7;
        public static final int dimens173                             = 0x7f0600d8;
        public static final int dimens174                             = 0x7f0600d9;
        public static final int dimens175                             = 0x7f0600da;
        public static final int dimens176                             = 0x7f0600db;
        public static final int dimens177                             = 0x7f0600dc;
        public static final int dimens178                             = 0x7f0600dd;
        public static final int dimens179                             = 0x7f0600de;
        public static final int dimens18                              = 0x7f0600df;
        public static final int dimens180                             = 0x7f0600e0;
        public static final int dimens181                             = 0x7f0600e1;
        public static final int dimens182                             = 0x7f0600e2;
        public static final int dimens183                             = 0x7f0600e3;
        public static final int dimens184                             = 0x7f0600e4;
        public static final int dimens185                             = 0x7f0600e5;
        public static final int dimens186                             = 0x7f0600e6;
        public static final int dimens187                             = 0x7f0600e7;
        public static final int dimens188                             = 0x7f0600e8;
        public static final int dimens189                             = 0x7f0600e9;
        public static final int dimens19                              = 0x7f0600ea;
        public static final int dimens190                             = 0x7f0600eb;
        public static final int dimens191                             = 0x7f0600ec;
        public static final int dimens192                             = 0x7f0600ed;
        public static final int dimens193                             = 0x7f0600ee;
        public static final int dimens194                             = 0x7f0600ef;
        public static final int dimens195                             = 0x7f0600f0;
        public static final int dimens196                             = 0x7f0600f1;
        public static final int dimens197                             = 0x7f0600f2;
        public static final int dimens198                             = 0x7f0600f3;
        public static final int dimens199                             = 0x7f0600f4;
        public static final int dimens2                               = 0x7f0600f5;
        public static final int dimens20                              = 0x7f0600f6;
        public static final int dimens200                             = 0x7f0600f7;
        public static final int dimens201                             = 0x7f0600f8;
        public static final int dimens202                             = 0x7f0600f9;
        public static final int dimens203                             = 0x7f0600fa;
        public static final int dimens204                             = 0x7f0600fb;
        public static final int dimens205                             = 0x7f0600fc;
        public static final int dimens206                             = 0x7f0600fd;
        public static final int dimens207                             = 0x7f0600fe;
        public static final int dimens208                             = 0x7f0600ff;
        public static final int dimens209                             = 0x7f060100;
        public static final int dimens21                              = 0x7f060101;
        public static final int dimens210                             = 0x7f060102;
        public static final int dimens211                             = 0x7f060103;
        public static final int dimens212                             = 0x7f060104;
        public static final int dimens213                             = 0x7f060105;
        public static final int dimens214                             = 0x7f060106;
        public static final int dimens215                             = 0x7f060107;
        public static final int dimens216                             = 0x7f060108;
        public static final int dimens217                             = 0x7f060109;
        public static final int dimens218                             = 0x7f06010a;
        public static final int dimens219                             = 0x7f06010b;
        public static final int dimens22                              = 0x7f06010c;
        public static final int dimens220                             = 0x7f06010d;
        public static final int dimens221                             = 0x7f06010e;
        public static final int dimens222                             = 0x7f06010f;
        public static final int dimens223                             = 0x7f060110;
        public static final int dimens224                             = 0x7f060111;
        public static final int dimens225                             = 0x7f060112;
        public static final int dimens226                             = 0x7f060113;
        public static final int dimens227                             = 0x7f060114;
        public static final int dimens228                             = 0x7f060115;
        public static final int dimens229                             = 0x7f060116;
        public static final int dimens23                              = 0x7f060117;
        public static final int dimens230                             = 0x7f060118;
        public static final int dimens231                             = 0x7f060119;
        public static final int dimens232                             = 0x7f06011a;
        public static final int dimens233                             = 0x7f06011b;
        public static final int dimens234                             = 0x7f06011c;
        public static final int dimens235                             = 0x7f06011d;
        public static final int dimens236                             = 0x7f06011e;
        public static final int dimens237                             = 0x7f06011f;
        public static final int dimens238                             = 0x7f060120;
        public static final int dimens239                             = 0x7f060121;
        public static final int dimens24                              = 0x7f060122;
        public static final int dimens240                             = 0x7f060123;
        public static final int dimens241                             = 0x7f060124;
        public static final int dimens242                             = 0x7f060125;
        public static final int dimens243                             = 0x7f060126;
        public static final int dimens244                             = 0x7f060127;
        public static final int dimens245                             = 0x7f060128;
        public static final int dimens246                             = 0x7f060129;
        public static final int dimens247                             = 0x7f06012a;
        public static final int dimens248                             = 0x7f06012b;
        public static final int dimens249                             = 0x7f06012c;
        public static final int dimens25                              = 0x7f06012d;
        public static final int dimens250                             = 0x7f06012e;
        public static final int dimens251                             = 0x7f06012f;
        public static final int dimens252                             = 0x7f060130;
        public static final int dimens253                             = 0x7f060131;
        public static final int dimens254                             = 0x7f060132;
        public static final int dimens255                             = 0x7f060133;
        public static final int dimens256                             = 0x7f060134;
        public static final int dimens257                             = 0x7f060135;
        public static final int dimens258                             = 0x7f060136;
        public static final int dimens259                             = 0x7f060137;
        public static final int dimens26                              = 0x7f060138;
        public static final int dimens260                             = 0x7f060139;
        public static final int dimens261                             = 0x7f06013a;
        public static final int dimens262                             = 0x7f06013b;
        public static final int dimens263                             = 0x7f06013c;
        public static final int dimens264                             = 0x7f06013d;
        public static final int dimens265                             = 0x7f06013e;
        public static final int dimens266                             = 0x7f06013f;
        public static final int dimens267                             = 0x7f060140;
        public static final int dimens268                             = 0x7f060141;
        public static final int dimens269                             = 0x7f060142;
        public static final int dimens27                              = 0x7f060143;
        public static final int dimens270                             = 0x7f060144;
        public static final int dimens271                             = 0x7f060145;
        public static final int dimens272                             = 0x7f060146;
        public static final int dimens273                             = 0x7f060147;
        public static final int dimens274                             = 0x7f060148;
        public static final int dimens275                             = 0x7f060149;
        public static final int dimens276                             = 0x7f06014a;
        public static final int dimens277                             = 0x7f06014b;
        public static final int dimens278                             = 0x7f06014c;
        public static final int dimens279                             = 0x7f06014d;
        public static final int dimens28                              = 0x7f06014e;
        public static final int dimens280                             = 0x7f06014f;
        public static final int dimens281                             = 0x7f060150;
        public static final int dimens282                             = 0x7f060151;
        public static final int dimens283                             = 0x7f060152;
        public static final int dimens284                             = 0x7f060153;
        public static final int dimens285                             = 0x7f060154;
        public static final int dimens286                             = 0x7f060155;
        public static final int dimens287                             = 0x7f060156;
        public static final int dimens288                             = 0x7f060157;
        public static final int dimens289                             = 0x7f060158;
        public static final int dimens29                              = 0x7f060159;
        public static final int dimens290                             = 0x7f06015a;
        public static final int dimens291                             = 0x7f06015b;
        public static final int dimens292                             = 0x7f06015c;
        public static final int dimens293                             = 0x7f06015d;
        public static final int dimens294                             = 0x7f06015e;
        public static final int dimens295                             = 0x7f06015f;
        public static final int dimens296                             = 0x7f060160;
        public static final int dimens297                             = 0x7f060161;
        public static final int dimens298                             = 0x7f060162;
        public static final int dimens299                             = 0x7f060163;
        public static final int dimens3                               = 0x7f060164;
        public static final int dimens30                              = 0x7f060165;
        public static final int dimens300                             = 0x7f060166;
        public static final int dimens301                             = 0x7f060167;
        public static final int dimens302                             = 0x7f060168;
        public static final int dimens303                             = 0x7f060169;
        public static final int dimens304                             = 0x7f06016a;
        public static final int dimens305                             = 0x7f06016b;
        public static final int dimens306                             = 0x7f06016c;
        public static final int dimens307                             = 0x7f06016d;
        public static final int dimens308                             = 0x7f06016e;
        public static final int dimens309                             = 0x7f06016f;
        public static final int dimens31                              = 0x7f060170;
        public static final int dimens310                             = 0x7f060171;
        public static final int dimens311                             = 0x7f060172;
        public static final int dimens312                             = 0x7f060173;
        public static final int dimens313                             = 0x7f060174;
        public static final int dimens314                             = 0x7f060175;
        public static final int dimens315                             = 0x7f060176;
        public static final int dimens316                             = 0x7f060177;
        public static final int dimens317                             = 0x7f060178;
        public static final int dimens318                             = 0x7f060179;
        public static final int dimens319                             = 0x7f06017a;
        public static final int dimens32                              = 0x7f06017b;
        public static final int dimens320                             = 0x7f06017c;
        public static final int dimens321                             = 0x7f06017d;
        public static final int dimens322                             = 0x7f06017e;
        public static final int dimens323                             = 0x7f06017f;
        public static final int dimens324                             = 0x7f060180;
        public static final int dimens325                             = 0x7f060181;
        public static final int dimens326                             = 0x7f060182;
        public static final int dimens327                             = 0x7f060183;
        public static final int dimens328                             = 0x7f060184;
        public static final int dimens329                             = 0x7f060185;
        public static final int dimens33                              = 0x7f060186;
        public static final int dimens330                             = 0x7f060187;
        public static final int dimens331                             = 0x7f060188;
        public static final int dimens332                             = 0x7f060189;
        public static final int dimens333                             = 0x7f06018a;
        public static final int dimens334                             = 0x7f06018b;
        public static final int dimens335                             = 0x7f06018c;
        public static final int dimens336                             = 0x7f06018d;
        public static final int dimens337                             = 0x7f06018e;
        public static final int dimens338                             = 0x7f06018f;
        public static final int dimens339                             = 0x7f060190;
        public static final int dimens34                              = 0x7f060191;
        public static final int dimens340                             = 0x7f060192;
        public static final int dimens341                             = 0x7f060193;
        public static final int dimens342                             = 0x7f060194;
        public static final int dimens343                             = 0x7f060195;
        public static final int dimens344                             = 0x7f060196;
        public static final int dimens345                             = 0x7f060197;
        public static final int dimens346                             = 0x7f060198;
        public static final int dimens347                             = 0x7f060199;
        public static final int dimens348                             = 0x7f06019a;
        public static final int dimens349                             = 0x7f06019b;
        public static final int dimens35                              = 0x7f06019c;
        public static final int dimens350                             = 0x7f06019d;
        public static final int dimens351                             = 0x7f06019e;
        public static final int dimens352                             = 0x7f06019f;
        public static final int dimens353                             = 0x7f0601a0;
        public static final int dimens354                             = 0x7f0601a1;
        public static final int dimens355                             = 0x7f0601a2;
        public static final int dimens356                             = 0x7f0601a3;
        public static final int dimens357                             = 0x7f0601a4;
        public static final int dimens358                             = 0x7f0601a5;
        public static final int dimens359                             = 0x7f0601a6;
        public static final int dimens36                              = 0x7f0601a7;
        public static final int dimens360                             = 0x7f0601a8;
        public static final int dimens361                             = 0x7f0601a9;
        public static final int dimens362                             = 0x7f0601aa;
        public static final int dimens363                             = 0x7f0601ab;
        public static final int dimens364                             = 0x7f0601ac;
        public static final int dimens365                             = 0x7f0601ad;
        public static final int dimens366                             = 0x7f0601ae;
        public static final int dimens367                             = 0x7f0601af;
        public static final int dimens368                             = 0x7f0601b0;
        public static final int dimens369                             = 0x7f0601b1;
        public static final int dimens37                              = 0x7f0601b2;
        public static final int dimens370                             = 0x7f0601b3;
        public static final int dimens371                             = 0x7f0601b4;
        public static final int dimens372                             = 0x7f0601b5;
        public static final int dimens373                             = 0x7f0601b6;
        public static final int dimens374                             = 0x7f0601b7;
        public static final int dimens375                             = 0x7f0601b8;
        public static final int dimens376                             = 0x7f0601b9;
        public static final int dimens377                             = 0x7f0601ba;
        public static final int dimens378                             = 0x7f0601bb;
        public static final int dimens379                             = 0x7f0601bc;
        public static final int dimens38                              = 0x7f0601bd;
        public static final int dimens380                             = 0x7f0601be;
        public static final int dimens381                             = 0x7f0601bf;
        public static final int dimens382                             = 0x7f0601c0;
        public static final int dimens383                             = 0x7f0601c1;
        public static final int dimens384                             = 0x7f0601c2;
        public static final int dimens385                             = 0x7f0601c3;
        public static final int dimens386                             = 0x7f0601c4;
        public static final int dimens387                             = 0x7f0601c5;
        public static final int dimens388                             = 0x7f0601c6;
        public static final int dimens389                             = 0x7f0601c7;
        public static final int dimens39                              = 0x7f0601c8;
        public static final int dimens390                             = 0x7f0601c9;
        public static final int dimens391                             = 0x7f0601ca;
        public static final int dimens392                             = 0x7f0601cb;
        public static final int dimens393                             = 0x7f0601cc;
        public static final int dimens394                             = 0x7f0601cd;
        public static final int dimens395                             = 0x7f0601ce;
        public static final int dimens396                             = 0x7f0601cf;
        public static final int dimens397                             = 0x7f0601d0;
        public static final int dimens398                             = 0x7f0601d1;
        public static final int dimens399                             = 0x7f0601d2;
        public static final int dimens4                               = 0x7f0601d3;
        public static final int dimens40                              = 0x7f0601d4;
        public static final int dimens400                             = 0x7f0601d5;
        public static final int dimens401                             = 0x7f0601d6;
        public static final int dimens402                             = 0x7f0601d7;
        public static final int dimens403                             = 0x7f0601d8;
        public static final int dimens404                             = 0x7f0601d9;
        public static final int dimens405                             = 0x7f0601da;
        public static final int dimens406                             = 0x7f0601db;
        public static final int dimens407                             = 0x7f0601dc;
        public static final int dimens408                             = 0x7f0601dd;
        public static final int dimens409                             = 0x7f0601de;
        public static final int dimens41                              = 0x7f0601df;
        public static final int dimens410                             = 0x7f0601e0;
        public static final int dimens411                             = 0x7f0601e1;
        public static final int dimens412                             = 0x7f0601e2;
        public static final int dimens413                             = 0x7f0601e3;
        public static final int dimens414                             = 0x7f0601e4;
        public static final int dimens415                             = 0x7f0601e5;
        public static final int dimens416                             = 0x7f0601e6;
        public static final int dimens417                             = 0x7f0601e7;
        public static final int dimens418                             = 0x7f0601e8;
        public static final int dimens419                             = 0x7f0601e9;
        public static final int dimens42                              = 0x7f0601ea;
        public static final int dimens420                             = 0x7f0601eb;
        public static final int dimens421                             = 0x7f0601ec;
        public static final int dimens422                             = 0x7f0601ed;
        public static final int dimens423                             = 0x7f0601ee;
        public static final int dimens424                             = 0x7f0601ef;
        public static final int dimens425                             = 0x7f0601f0;
        public static final int dimens426                             = 0x7f0601f1;
        public static final int dimens427                             = 0x7f0601f2;
        public static final int dimens428                             = 0x7f0601f3;
        public static final int dimens429                             = 0x7f0601f4;
        public static final int dimens43                              = 0x7f0601f5;
        public static final int dimens430                             = 0x7f0601f6;
        public static final int dimens431                             = 0x7f0601f7;
        public static final int dimens432                             = 0x7f0601f8;
        public static final int dimens433                             = 0x7f0601f9;
        public static final int dimens434                             = 0x7f0601fa;
        public static final int dimens435                             = 0x7f0601fb;
        public static final int dimens436                             = 0x7f0601fc;
        public static final int dimens437                             = 0x7f0601fd;
        public static final int dimens438                             = 0x7f0601fe;
        public static final int dimens439                             = 0x7f0601ff;
        public static final int dimens44                              = 0x7f060200;
        public static final int dimens440                             = 0x7f060201;
        public static final int dimens441                             = 0x7f060202;
        public static final int dimens442                             = 0x7f060203;
        public static final int dimens443                             = 0x7f060204;
        public static final int dimens444                             = 0x7f060205;
        public static final int dimens445                             = 0x7f060206;
        public static final int dimens446                             = 0x7f060207;
        public static final int dimens447                             = 0x7f060208;
        public static final int dimens448                             = 0x7f060209;
        public static final int dimens449                             = 0x7f06020a;
        public static final int dimens45                              = 0x7f06020b;
        public static final int dimens450                             = 0x7f06020c;
        public static final int dimens451                             = 0x7f06020d;
        public static final int dimens452                             = 0x7f06020e;
        public static final int dimens453                             = 0x7f06020f;
        public static final int dimens454                             = 0x7f060210;
        public static final int dimens455                             = 0x7f060211;
        public static final int dimens456                             = 0x7f060212;
        public static final int dimens457                             = 0x7f060213;
        public static final int dimens458                             = 0x7f060214;
        public static final int dimens459                             = 0x7f060215;
        public static final int dimens46                              = 0x7f060216;
        public static final int dimens460                             = 0x7f060217;
        public static final int dimens461                             = 0x7f060218;
        public static final int dimens462                             = 0x7f060219;
        public static final int dimens463                             = 0x7f06021a;
        public static final int dimens464                             = 0x7f06021b;
        public static final int dimens465                             = 0x7f06021c;
        public static final int dimens466                             = 0x7f06021d;
        public static final int dimens467                             = 0x7f06021e;
        public static final int dimens468                             = 0x7f06021f;
        public static final int dimens469                             = 0x7f060220;
        public static final int dimens47                              = 0x7f060221;
        public static final int dimens470                             = 0x7f060222;
        public static final int dimens471                             = 0x7f060223;
        public static final int dimens472                             = 0x7f060224;
        public static final int dimens473                             = 0x7f060225;
        public static final int dimens474                             = 0x7f060226;
        public static final int dimens475                             = 0x7f060227;
        public static final int dimens476                             = 0x7f060228;
        public static final int dimens477                             = 0x7f060229;
        public static final int dimens478                             = 0x7f06022a;
        public static final int dimens479                             = 0x7f06022b;
        public static final int dimens48                              = 0x7f06022c;
        public static final int dimens480                             = 0x7f06022d;
        public static final int dimens49                              = 0x7f06022e;
        public static final int dimens5                               = 0x7f06022f;
        public static final int dimens50                              = 0x7f060230;
        public static final int dimens51                              = 0x7f060231;
        public static final int dimens52                              = 0x7f060232;
        public static final int dimens53                              = 0x7f060233;
        public static final int dimens54                              = 0x7f060234;
        public static final int dimens55                              = 0x7f060235;
        public static final int dimens56                              = 0x7f060236;
        public static final int dimens57                              = 0x7f060237;
        public static final int dimens58                              = 0x7f060238;
        public static final int dimens59                              = 0x7f060239;
        public static final int dimens6                               = 0x7f06023a;
        public static final int dimens60                              = 0x7f06023b;
        public static final int dimens61                              = 0x7f06023c;
        public static final int dimens62                              = 0x7f06023d;
        public static final int dimens63                              = 0x7f06023e;
        public static final int dimens64                              = 0x7f06023f;
        public static final int dimens65                              = 0x7f060240;
        public static final int dimens66                              = 0x7f060241;
        public static final int dimens67                              = 0x7f060242;
        public static final int dimens68                              = 0x7f060243;
        public static final int dimens69                              = 0x7f060244;
        public static final int dimens7                               = 0x7f060245;
        public static final int dimens70                              = 0x7f060246;
        public static final int dimens71                              = 0x7f060247;
        public static final int dimens72                              = 0x7f060248;
        public static final int dimens73                              = 0x7f060249;
        public static final int dimens74                              = 0x7f06024a;
        public static final int dimens75                              = 0x7f06024b;
        public static final int dimens76                              = 0x7f06024c;
        public static final int dimens77                              = 0x7f06024d;
        public static final int dimens78                              = 0x7f06024e;
        public static final int dimens79                              = 0x7f06024f;
        public static final int dimens8                               = 0x7f060250;
        public static final int dimens80                              = 0x7f060251;
        public static final int dimens81                              = 0x7f060252;
        public static final int dimens82                              = 0x7f060253;
        public static final int dimens83                              = 0x7f060254;
        public static final int dimens84                              = 0x7f060255;
        public static final int dimens85                              = 0x7f060256;
        public static final int dimens86                              = 0x7f060257;
        public static final int dimens87                              = 0x7f060258;
        public static final int dimens88                              = 0x7f060259;
        public static final int dimens89                              = 0x7f06025a;
        public static final int dimens9                               = 0x7f06025b;
        public static final int dimens90                              = 0x7f06025c;
        public static final int dimens91                              = 0x7f06025d;
        public static final int dimens92                              = 0x7f06025e;
        public static final int dimens93                              = 0x7f06025f;
        public static final int dimens94                              = 0x7f060260;
        public static final int dimens95                              = 0x7f060261;
        public static final int dimens96                              = 0x7f060262;
        public static final int dimens97                              = 0x7f060263;
        public static final int dimens98                              = 0x7f060264;
        public static final int dimens99                              = 0x7f060265;
        public static final int textSize1                             = 0x7f0602c3;
        public static final int textSize10                            = 0x7f0602c4;
        public static final int textSize100                           = 0x7f0602c5;
        public static final int textSize11                            = 0x7f0602c6;
        public static final int textSize12                            = 0x7f0602c7;
        public static final int textSize13                            = 0x7f0602c8;
        public static final int textSize14                            = 0x7f0602c9;
        public static final int textSize15                            = 0x7f0602ca;
        public static final int textSize16                            = 0x7f0602cb;
        public static final int textSize17                            = 0x7f0602cc;
        public static final int textSize18                            = 0x7f0602cd;
        public static final int textSize19                            = 0x7f0602ce;
        public static final int textSize2                             = 0x7f0602cf;
        public static final int textSize20                            = 0x7f0602d0;
        public static final int textSize21                            = 0x7f0602d1;
        public static final int textSize22                            = 0x7f0602d2;
        public static final int textSize23                            = 0x7f0602d3;
        public static final int textSize24                            = 0x7f0602d4;
        public static final int textSize25                            = 0x7f0602d5;
        public static final int textSize26                            = 0x7f0602d6;
        public static final int textSize27                            = 0x7f0602d7;
        public static final int textSize28                            = 0x7f0602d8;
        public static final int textSize29                            = 0x7f0602d9;
        public static final int textSize3                             = 0x7f0602da;
        public static final int textSize30                            = 0x7f0602db;
        public static final int textSize35                            = 0x7f0602dc;
        public static final int textSize4                             = 0x7f0602dd;
        public static final int textSize40                            = 0x7f0602de;
        public static final int textSize45                            = 0x7f0602df;
        public static final int textSize5                             = 0x7f0602e0;
        public static final int textSize50                            = 0x7f0602e1;
        public static final int textSize55                            = 0x7f0602e2;
        public static final int textSize6                             = 0x7f0602e3;
        public static final int textSize60                            = 0x7f0602e4;
        public static final int textSize65                            = 0x7f0602e5;
        public static final int textSize7                             = 0x7f0602e6;
        public static final int textSize70                            = 0x7f0602e7;
        public static final int textSize75                            = 0x7f0602e8;
        public static final int textSize8                             = 0x7f0602e9;
        public static final int textSize80                            = 0x7f0602ea;
        public static final int textSize85                            = 0x7f0602eb;
        public static final int textSize9                             = 0x7f0602ec;
        public static final int textSize90                            = 0x7f0602ed;
        public static final int textSize95                            = 0x7f0602ee;
    }

    public static final class drawable {
        private drawable() {}

        public static final int common_toast_back                     = 0x7f070074;
    }

    public static final class id {
        private id() {}

        public static final int common_toast_tv                       = 0x7f080090;
    }

    public static final class layout {
        private layout() {}

        public static final int common_toast_back_layout                  = 0x7f0b0035;
    }

    public static final class anim {
        private anim() {}

        public static final int push_bottom_in                      = 0x7f01001e;
        public static final int push_bottom_out                         = 0x7f01001f;
        public static final int push_in_left                          = 0x7f010020;
        public static final int push_in_right                         = 0x7f010021;
        public static final int push_out_left                         = 0x7f010022;
        public static final int push_out_right                        = 0x7f010023;
        public static final int push_right_in                          = 0x7f010024;
        public static final int push_right_out                        = 0x7f010025;
        public static final int slide_in_from_bottom                  = 0x7f010029;
        public static final int slide_in_from_top                       = 0x7f01002a;
        public static final int slide_out_to_bottom                       = 0x7f01002b;
        public static final int slide_out_to_top                                = 0x7f01002c;
        public static final int zoomopenin                       = 0x7f01002d;
        public static final int zoomopenout                       = 0x7f01002e;
    }

    public static final class attr {
        private attr() {}

        public static final int dividerColor                       = 0x7f0300d1;
        public static final int dividerHeight                      = 0x7f0300d2;
        public static final int isHashBorder                       = 0x7f030143;

        public static final int numColumns                       = 0x7f03020c;
        public static final int showHorizontalDivider                       = 0x7f03024d;
        public static final int showVerticalDivider                       = 0x7f030252;
    }

    public static final class styleable {
        private styleable() {}

        /**
         * Attributes that can be used with a linear_grid_layout.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #linear_grid_layout_dividerColor dividerColor}</code></td><td></td></tr>
         * <tr><td><code>{@link #linear_grid_layout_dividerHeight dividerHeight}</code></td><td></td></tr>
         * <tr><td><code>{@link #linear_grid_layout_isHashBorder isHashBorder}</code></td><td></td></tr>
         * <tr><td><code>{@link #linear_grid_layout_numColumns numColumns}</code></td><td></td></tr>
         * <tr><td><code>{@link #linear_grid_layout_showHorizontalDivider showHorizontalDivider}</code></td><td></td></tr>
         * <tr><td><code>{@link #linear_grid_layout_showVerticalDivider showVerticalDivider}</code></td><td></td></tr>
         * </table>
         * @see #linear_grid_layout_dividerColor
         * @see #linear_grid_layout_dividerHeight
         * @see #linear_grid_layout_isHashBorder
         * @see #linear_grid_layout_numColumns
         * @see #linear_grid_layout_showHorizontalDivider
         * @see #linear_grid_layout_showVerticalDivider
         */
        public static final int[] linear_grid_layout = {
            0x7f0300d1, 0x7f0300d2, 0x7f030143, 0x7f03020c,
            0x7f03024d, 0x7f030252
        };
        /**
         * <p>This symbol is the offset where the {@link R.attr#dividerColor}
         * attribute's value can be found in the {@link #linear_grid_layout} array.
         */
        public static final int linear_grid_layout_dividerColor = 0;
        /**
         * <p>This symbol is the offset where the {@link R.attr#dividerHeight}
         * attribute's value can be found in the {@link #linear_grid_layout} array.
         */
        public static final int linear_grid_layout_dividerHeight = 1;
        /**
         * <p>This symbol is the offset where the {@link R.attr#isHashBorder}
         * attribute's value can be found in the {@link #linear_grid_layout} array.
         */
        public static final int linear_grid_layout_isHashBorder = 2;
        /**
         * <p>This symbol is the offset where the {@link R.attr#numColumns}
         * attribute's value can be found in the {@link #linear_grid_layout} array.
         */
        public static final int linear_grid_layout_numColumns = 3;
        /**
         * <p>This symbol is the offset where the {@link R.attr#showHorizontalDivider}
         * attribute's value can be found in the {@link #linear_grid_layout} array.
         */
        public static final int linear_grid_layout_showHorizontalDivider = 4;
        /**
         * <p>This symbol is the offset where the {@link R.attr#showVerticalDivider}
         * attribute's value can be found in the {@link #linear_grid_layout} array.
         */
        public static final int linear_grid_layout_showVerticalDivider = 5;
    }
}
