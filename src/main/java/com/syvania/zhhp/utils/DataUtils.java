/*
 * Sample lake and post data kept in static lists for the whole process. The lake list is built on
 * the first call to getLakes and then reused. Both getters return the live list itself, so a
 * change a caller makes is seen by every later caller.
 */
package com.syvania.zhhp.utils;

import com.syvania.zhhp.R;
import com.syvania.zhhp.entity.LakeEntity;
import com.syvania.zhhp.entity.PostsEntity;

import java.util.ArrayList;
import java.util.List;

public class DataUtils {

    /**
     * Filled once by getLakes; every later call returns this same instance.
     */
    private static List<LakeEntity> lakes = new ArrayList<>();
    /**
     * This class never adds to this list, so it stays empty unless a caller fills it through the
     * reference getPosts returns.
     */
    private static List<PostsEntity> posts = new ArrayList<>();

    /**
     * 湖泊数据
     */
    public static List<LakeEntity> getLakes() {
        // The emptiness check makes the fill happen only once: later calls skip it and return the
        // eight lakes already added. If a caller clears the returned list, the next call adds all
        // eight again.
        if (lakes.isEmpty()) {
            // Each lake gets a name, a text introduction, its collect and comment counts stored as
            // strings, and a drawable resource for its picture.
            LakeEntity lake = new LakeEntity();
            lake.setName("东湖");
            lake.setIntroduction("东湖是中国第二大的城中湖（中国最大城中湖为汤逊湖，同在武汉），建有国家湿地公园。拥有东湖梅园、荷园、东湖樱园等13个植物专类园。东湖梅园是中国梅花研究中心，拥有梅花品种320余种，其中152个品种登录国际植物名录，占全世界梅花登录品种的60%，居全球第一，拥有蜡梅品种100余种，占世界90%。");
            // The counts are plain display strings, such as "132", not numbers to calculate with.
            lake.setCollectCnt("132");
            lake.setCommentCnt("54");
            lake.setImgResId(R.drawable.lake_img_donghu);
            lakes.add(lake);

            LakeEntity lake1 = new LakeEntity();
            lake1.setName("梁子湖");
            lake1.setIntroduction("梁子湖属地级市鄂州市，分布于江夏区、鄂州、咸宁交界，原名樊湖，由梁子，鸭儿、保安、三山等湖泊组成梁子湖水系，四周分别与武汉、咸宁、大冶等市（县）交界。梁子湖东西长82公里，南北长32公里，由316个湖汊组成，湖面55.5万亩，流域面积3260平方公里，常年平均水深3米。梁子湖通过鄂州长港从鄂州樊口入江，至今，仍通称梁子湖周围地区为樊湖地区，称梁子湖水系为樊湖水系。");
            lake1.setCollectCnt("67");
            lake1.setCommentCnt("14");
            lake1.setImgResId(R.drawable.lake_img_liangzihu);
            lakes.add(lake1);

            LakeEntity lake2 = new LakeEntity();
            lake2.setName("严西湖");
            lake2.setIntroduction("严西湖是一个位于中国湖北省武汉市的湖泊，面积约为20平方千米。在武汉市武昌区东部，西邻武昌东湖，北近长江。系沉溺型岗间严西湖严西湖洼地经积水而成的滞积湖。水位20.40m，长7.2km，最大宽4.6km，平均宽1.6km，面积11.8平方公里；最大水深3.0m，平均水深1.9m，蓄水量0.22亿立方米。");
            lake2.setCollectCnt("87");
            lake2.setCommentCnt("54");
            lake2.setImgResId(R.drawable.lake_img_yanxihu);
            lakes.add(lake2);

            LakeEntity lake3 = new LakeEntity();
            lake3.setName("杨春湖");
            lake3.setIntroduction("杨春湖位于武汉市洪山区杨春湖城市副中心东北区域，三环线西侧，友谊大道南侧，现控制水域面积57.61公顷，岸线长度5.4公里。据了解，受周边工程施工及多年淤泥影响，其水域面积大幅度萎缩，水体功能退化，水质类别已由2005年的IV类变为V类。杨春湖城市副中心将成为武汉未来新门户。");
            lake3.setCollectCnt("97");
            lake3.setCommentCnt("24");
            lake3.setImgResId(R.drawable.lake_img_yangchunhu);
            lakes.add(lake3);

            LakeEntity lake4 = new LakeEntity();
            lake4.setName("水果湖");
            lake4.setIntroduction("水果湖并不产水果。原是一片荒丘野岭，沟壑纵横，连农田菜地也不多。每逢水果湖的双湖桥下雨时，丘岭上的雨水顺着沟壑汇集到这里的湖汊里，由此出口流入东湖，人们便把这个东湖的湖汊称为水口湖。日久讹变，谐音转化为水果湖。");
            lake4.setCollectCnt("77");
            lake4.setCommentCnt("29");
            lake4.setImgResId(R.drawable.lake_img_shuiguohu);
            lakes.add(lake4);

            LakeEntity lake5 = new LakeEntity();
            lake5.setName("紫阳湖");
            lake5.setIntroduction("紫阳湖位于武昌蛇山之南，东邻首义路，南至津水闸、石灰堰，西接紫阳村，北抵紫阳路，面积约20公顷。紫阳湖古称滋阳湖，每至夏日满湖荷花呈紫色，朝霞夕阳映紫荷，故名紫阳湖。2012年，经湖北省旅游局报请国家旅游局批复，包括紫阳湖在内的“武昌首义文化旅游区”成为4A级旅游景区");
            lake5.setCollectCnt("91");
            lake5.setCommentCnt("79");
            lake5.setImgResId(R.drawable.lake_img_ziyanghu);
            lakes.add(lake5);

            LakeEntity lake6 = new LakeEntity();
            lake6.setName("汤逊湖");
            lake6.setIntroduction("汤逊湖位于湖北省武汉市东湖高新技术开发区，是亚洲最大的城中湖。汤逊湖东南邻江夏区，北靠武汉市中环线公路和华中农业大学，西边为老武纸公路，纸李公路直通景区，东面江夏大道贯湖而过。");
            lake6.setCollectCnt("98");
            lake6.setCommentCnt("74");
            lake6.setImgResId(R.drawable.lake_img_tangxunhu);
            lakes.add(lake6);

            LakeEntity lake7 = new LakeEntity();
            lake7.setName("菱角湖");
            lake7.setIntroduction("因菱角湖不与长江、汉水等水体相连，其湖泊来水由雨水、周边湖泊等水系补充水源。90年代，随着城市开发，部分企业事业单位及居民沿湖建起大量建筑，基本将菱角湖自然来水全部截断，菱角湖失去自我净化能力，水质逐年恶化，2007年检测，其水质已成劣5类。2008年，市政府提出“一湖一景”工程，将菱角湖纳入整治范围，经治理，当年水质提升至5类。");
            lake7.setCollectCnt("48");
            lake7.setCommentCnt("44");
            lake7.setImgResId(R.drawable.lake_img_lingjiaohu);
            // The list order set by these adds (东湖 first, 菱角湖 last) is the order callers receive.
            lakes.add(lake7);
        }

        return lakes;
    }

    /**
     * 帖子数据
     */
    public static List<PostsEntity> getPosts() {
        // Returns the shared list itself, with no lazy fill as getLakes has.
        return posts;
    }
}
