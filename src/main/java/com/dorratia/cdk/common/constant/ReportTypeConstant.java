package com.dorratia.cdk.common.constant;

/**
 * dataReport 上报类型
 */
public class ReportTypeConstant {
    //选择区服
    public static final int SELECT_SERVER = 1;
    //创建角色
    public static final int CREATE_ROLE = 2;
    //进入游戏
    public static final int ENTER_GAME = 3;
    //等级提升
    public static final int UPGRADE = 4;
    //Vip等级提升
    public static final int VIP_UPGRADE = 5;
    //退出游戏
    public static final int EXIT_GAME = 6;
}
