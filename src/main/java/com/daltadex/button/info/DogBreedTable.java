/*
 * Holds a fixed list of dog breeds as "id_code_name" strings and answers lookups by array position
 * or by id. Position lookups index the array directly, while id lookups scan it with findEntry;
 * both then split the entry on underscores, taking part 1 upper-cased as the code and part 2 as
 * the name.
 */
package com.daltadex.button.info;

import com.daltadex.library.utils.StringLibrary;

public class DogBreedTable {

	/**
	 * index is the array position, not the id: position 0 holds id 1, and since the table has no
	 * id 179, position 178 holds id 180. An index outside 0 to 178 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String getNameAt( int index )
	{
		return breedTable[index].split( "_" )[2];
	}
	
	/**
	 * For "10_bmq_…" the split gives ["10", "bmq", …], so the code returned is "BMQ". Codes are
	 * not unique, since "bgq" sits under both id 21 and id 64, so a code cannot serve as a lookup
	 * key.
	 */
	public static String getCodeAt( int index )
	{
		return breedTable[index].split( "_" )[1].toUpperCase();
	}
	
	public static String getNameById( int id )
	{
		// findEntry yields null for ids absent from the table, such as 179; the
		// StringLibrary.isEmpty check below guards the split against that.
		String entry = findEntry( id );
		if( StringLibrary.isEmpty( entry ) )
			return null;
		
		return entry.split( "_" )[2];
	}
	
	public static String getCodeById( int id )
	{
		// Same lookup as getNameById, but returns part 1 upper-cased.
		String entry = findEntry( id );
		if( StringLibrary.isEmpty( entry ) )
			return null;
		
		return entry.split( "_" )[1].toUpperCase();
	}
	
	/**
	 * Linear scan in table order that returns the first match. The "_" after the id makes the
	 * prefix match exact, so id 17 matches only "17_…" and never "170_…", whatever the table
	 * order.
	 */
	private static String findEntry( int id )
	{
		for( String item : breedTable )
		{
			if( item.startsWith( id + "_" ) )
				return item;
		}
		// Reached for ids not in the table; both id getters test this result before splitting it.
		return null;
	}
	
	// entries are "id_code_name"
	public static final String[] breedTable = {
		"1_hsq_哈士奇",
		"2_za_藏獒",
		"3_gbq_贵宾犬",
		"4_ss_松狮",
		"5_bj-myq_边境-牧羊犬",
		"6_jww_吉娃娃",
		"7_dg-myq_德国-牧羊犬",
		"8_qtq_秋田犬",
		"9_hdq_蝴蝶犬",
		"10_bmq_博美犬",
		"11_dbq_杜宾犬",
		"12_cq_柴犬",
		"13_ddq_大丹犬",
		"14_ksl_卡斯罗",
		"15_fg-dnq_法国-斗牛犬",
		"16_lwnq-ldwl_罗威纳犬(罗德维拉)",
		"17_yg-dnq_英国-斗牛犬",
		"18_smyq_萨摩耶犬",
		"19_afh-lq_阿富汗-猎犬",
		"20_lcq_腊肠犬",
		"21_bgq_巴哥犬",
		"22_xsq_西施犬",
		"23_dbxq-blns_大白熊犬(大比利牛斯犬)",
		"24_sbnq_圣伯纳犬",
		"25_jm-xhq_金毛-寻回犬",
		"26_flw-lq_法老王-猎犬",
		"27_dng_斗牛梗",
		"28_alsj-xqq_阿拉斯加-雪橇犬",
		"29_mejsq_马尔济斯犬",
		"30_lbgq_兰波格犬",
		"31_xgdbg_西高地白梗",
		"32_bls-myq_比利时-牧羊犬",
		"33_jm-bxq_卷毛-比熊犬",
		"34_xxlq_寻血猎犬",
		"35_nflq_纽芬兰犬",
		"36_bjq_北京犬",
		"37_ltq_猎兔犬",
		"38_ael-llq_爱尔兰-猎狼犬",
		"39_besq_伯恩山犬",
		"40_xld-myq_喜乐蒂-牧羊犬",
		"41_bedq_波尔多犬",
		"42_mn-db_迷你-杜宾",
		"43_hbtq_惠比特犬",
		"44_zg-gmq_中国-冠毛犬",
		"45_bldg_贝灵顿梗",
		"46_klq_柯利犬",
		"47_jklsg_杰克罗素梗",
		"48_hwnq_哈瓦那犬",
		"49_sglg_苏格兰梗",
		"50_lbld-xhq_拉布拉多-寻回犬",
		"51_dmtq_大麦町犬",
		"52_mg-asjmq_美国-爱斯基摩犬",
		"53_se-llq_苏俄-猎狼犬",
		"54_wng_万能梗",
		"55_byd_波音达",
		"56_gm-lhg_刚毛-猎狐梗",
		"57_pty-sq_葡萄牙-水犬",
		"58_blq_波利犬",
		"59_ykxg_约克夏梗",
		"60_lsq_拉萨犬",
		"61_zg-spq_中国-沙皮犬",
		"62_kdg-weskjq_卡迪根-威尔士柯基犬",
		"63_bsdg_波士顿梗",
		"64_bgq_比格犬",
		"65_yg-kkq_英国-可卡犬",
		"66_gdyg-myq_古代英国-牧羊犬",
		"67_xx-xnrq_小型-雪纳瑞犬",
		"68_bjdq_巴吉度犬",
		"69_mg-kkq_美国-可卡犬",
		"70_xz-lq_西藏-猎犬",
		"71_mstf-aq_马士提夫-獒犬",
		"72_kllg_凯利蓝梗",
		"73_dn-aq_斗牛-獒犬",
		"74_fg-lq_法国-狼犬",
		"75_adly-myq_澳大利亚-牧羊犬",
		"76_pblk-weskjq_彭布罗克-威尔士柯基犬",
		"77_yg-lhq_英国-猎狐犬",
		"78_smg_丝毛梗",
		"79_xylkmq-myq_匈牙利(可蒙犬)-牧羊犬",
		"80_qsq_拳狮犬",
		"81_sdq_山地犬",
		"82_keg_凯恩梗",
		"83_ldxy-jbq_罗得西亚-脊背犬",
		"84_xzg_西藏梗",
		"85_hpg_湖畔梗",
		"86_ael-xdq_爱尔兰-雪达犬",
		"87_rd-kjq_瑞典-柯基犬",
		"88_fllp-lq_芬兰拉普-猎犬",
		"89_dg-bsq_德国-宾莎犬",
		"90_kwzq_库瓦兹犬",
		"91_qnkq_奇努克犬",
		"92_jx-xnrq_巨型-雪纳瑞犬",
		"93_slj-lq_萨路基-猎犬",
		"94_wxl-lq_维希拉-猎犬",
		"95_wesg_威尔士梗",
		"96_adly-myq_澳大利亚-牧羊犬",
		"97_glylt-lq_格雷伊(灵缇)-猎犬",
		"98_mxg-wmq_墨西哥-无毛犬",
		"99_plt-lq_普罗特-猎犬",
		"100_xx-dng_小型-斗牛梗",
		"101_dm-lhg_短毛-猎狐梗",
		"102_stfq-dng_斯塔福群-斗牛梗",
		"103_wmq_威玛犬",
		"104_ydl-hg_意大利-灰狗",
		"105_hl-msq_荷兰-毛狮犬",
		"106_ael-slq_爱尔兰-水猎犬",
		"107_mg-lhq_美国-猎狐犬",
		"108_bd-myq_冰岛-牧羊犬",
		"109_antly-myq_安纳托利亚-牧羊犬",
		"110_pes-lseg_帕尔森-罗塞尔梗",
		"111_dj-csg_短脚-长身梗",
		"112_mg-tlq_美国-跳猎犬",
		"113_aelg_爱尔兰梗",
		"114_nwld-lq_挪威伦德-猎犬",
		"115_nw-llq_挪威-猎鹿犬",
		"116_xpjq_西帕基犬",
		"117_bldd-myq_波兰低地-牧羊犬",
		"118_helsg_黑俄罗斯梗",
		"119_sgl-llq_苏格兰-猎鹿犬",
		"120_nwg_挪威梗",
		"121_aelhb-xdq_爱尔兰红白-雪达犬",
		"122_des-sdq_大瑞士-山地犬",
		"123_lqq_罗秦犬",
		"124_nblsa_那不勒斯獒",
		"125_jkg_捷克梗",
		"126_bls-mlnsq_比利时-马林诺斯犬",
		"127_bzx-xnrq_标准型-雪纳瑞犬",
		"128_xlhmg_锡利哈姆梗",
		"129_hg-lhxq_红骨-猎浣熊犬",
		"130_bxjq_巴仙吉犬",
		"131_dgdm-byd_德国短毛-波音达",
		"132_gd-xdq_戈登-雪达犬",
		"133_nfkg_诺福克梗",
		"134_xxpty-bdkq_小型葡萄牙-波登可犬",
		"135_qsclw-xlq_骑士查理王-小猎犬",
		"136_mg-stfqg_美国-斯塔福群梗",
		"137_qspk-hwxhq_切萨皮克-海湾寻回犬",
		"138_cm-klq_粗毛-柯利犬",
		"139_rbc_日本忡",
		"140_wj-mcstq_玩具-曼彻斯特犬",
		"141_wj-lhg_玩具-猎狐梗",
		"142_bls-tfdq_比利时-特伏丹犬",
		"143_lslq_猎水濑犬",
		"144_ael-xgg_爱尔兰-峡谷梗",
		"145_adlyg_澳大利亚梗",
		"146_flbmln-smg_芬兰波美拉尼亚-丝毛狗",
		"147_nw-bhdq_挪威-布哈德犬",
		"148_ael-rmg_爱尔兰-软毛梗",
		"149_jm-xhq_卷毛-寻回犬",
		"150_htg_猴头梗",
		"151_mg-wjq_美国-玩具犬",
		"152_jnq_迦南犬",
		"153_flt-xhq_弗莱特-寻回犬",
		"154_dgym-byd_德国硬毛-波音达",
		"155_hh-lhxq_黑褐-猎浣熊犬",
		"156_bl-lq_布雷-猎犬",
		"157_blse-glfq_布鲁塞尔-格里芬犬",
		"158_bltnq_布列塔尼犬",
		"159_mg-slq_美国-水猎犬",
		"160_xby-xlq_西班牙-小猎犬",
		"161_sbnq_史毕诺犬",
		"162_sc-hxlq_树丛-浣熊猎犬",
		"163_blns-myq_比利牛斯-牧羊犬",
		"164_bl-dsbbyq_波兰-德斯布比野犬",
		"165_mgyg-lhxq_美国英国-猎浣熊犬",
		"166_ybz-lq_伊比赞-猎犬",
		"167_ksg_凯斯梗",
		"168_blk-hxlq_布鲁克-浣熊猎犬",
		"169_mnbjgl-ffdq_迷你贝吉格里-芬凡丁犬",
		"170_xsks-lyxlq_新斯科舍-猎鸭寻猎犬",
		"171_bsg_捕鼠梗",
		"172_ygl-xdq_英格兰-雪达犬",
		"173_bd-lhq_博得-猎狐犬",
		"174_ty-xlq_田野-小猎犬",
		"175_wes-tlq_威尔士-跳猎犬",
		"176_ssks-lq_苏塞克斯-猎犬",
		"177_ymzs-glfq_硬毛指示-格里芬犬",
		"178_byj-lq_博伊金-猎犬",
		"180_gjsq_高加索犬",
	};
	
}
