package dalsanex.tingshu.view;

/**
 * AdsMogo自定义平台1(广点通)的适配器类, 只由MyAdsMogoListener按类返回; 广点通SDK不在本程序中, 没有成员
 */
public class GuangDianTongAdapter {
}
