/*
 * Compares Java beans property by property and reports which listed properties differ, for one
 * pair of objects or for two lists whose items are matched by an identifier property. Values are
 * read by name through BeanUtils.getProperty, so beans need readable accessors, and values are
 * compared in the String form that method returns. compareList pairs items by id and sorts them
 * into added, deleted, unchanged and changed groups, using eq to decide and compareObject to
 * itemise changes. The String[] helpers parse "property;label" entries into PropertyDescriptions
 * and reduce a list comparison to a boolean or a keyed map.
 */
package com.cysabex.core.common.util;

import com.cysabex.core.common.MisException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class CompareUtil {
    /**
     * 比较两个对象的指定属性 比较cd中描述的属性
     *
     * @param src
     * @param target
     * @param list
     * @return
     */
    public static <T> List<PropertyChangedResult> compareObject(T src, T target, List<PropertyDescription> list) {
        // Each result covers every listed property, changed or not, with sxh set to its 1-based
        // position in list; a null list yields an empty result list rather than an error.
        try {
            List<PropertyChangedResult> results = new ArrayList<>();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    PropertyDescription cd = list.get(i);
                    // BeanUtils.getProperty converts the value to a String, so Objects.equals
                    // compares text, and two nulls count as unchanged.
                    Object srcValue = BeanUtils.getProperty(src, cd.getProperty());
                    Object targetValue = BeanUtils.getProperty(target, cd.getProperty());
                    boolean changed = !Objects.equals(srcValue, targetValue);
                    results.add(new PropertyChangedResult(cd.getProperty(), cd.getLabel(), changed, srcValue, targetValue, i + 1));
                }
            }
            return results;
        } catch (Exception e) {
            // Reflection failures such as an unknown property name are wrapped in the unchecked
            // MisException, so callers need not declare them.
            throw new MisException(e);
        }
    }

    /**
     * 比较两个集合变化
     *
     * @param <T>
     * @param srcList
     * @param targetList
     * @param idProperty
     * @param list
     * @return
     */
    public static <T> ListCompareResult compareList(List<T> srcList, List<T> targetList, String idProperty, List<PropertyDescription> list) {
        try {
            ListCompareResult result = new ListCompareResult();
            // LinkedHashMap keeps list order; when two items share an id the later one replaces
            // the earlier, so matching always uses the last item with that id.
            Map<Object, T> srcCache = new LinkedHashMap<>();
            Map<Object, T> targetCache = new LinkedHashMap<>();
            if (srcList != null) {
                for (T src : srcList) {
                    Object srcValue = BeanUtils.getProperty(src, idProperty);
                    srcCache.put(srcValue, src);
                }
            }
            if (targetList != null) {
                for (T target : targetList) {
                    Object targetValue = BeanUtils.getProperty(target, idProperty);
                    targetCache.put(targetValue, target);
                }
            }
            // Deleted items come from srcList: those whose id is absent from the target ids.
            // Example: src ids [1, 2] and target ids [2, 3] put item 1 in deleted.
            if (srcList != null) {
                for (T src : srcList) {
                    Object srcValue = BeanUtils.getProperty(src, idProperty);
                    if (targetCache.containsKey(srcValue)) {
                        continue;
                    } else {
                        result.getDeleted().add(src);
                    }
                }
            }
            if (targetList != null) {
                for (T target : targetList) {
                    Object targetValue = BeanUtils.getProperty(target, idProperty);
                    T src = srcCache.get(targetValue);
                    // A null id is a valid HashMap key, so items whose id is null on both sides
                    // still pair up here.
                    if (srcCache.containsKey(targetValue)) {
                        // Continuing the example, item 3 goes to added, and item 2 goes to
                        // originaled when eq finds every listed property equal, otherwise to
                        // changed with its per-property results; added and originaled hold target
                        // objects, not source ones.
                        if (eq(src, target, list)) {
                            result.getOriginaled().add(target);
                        } else {
                            result.getChanged().add(new ObjectChangedResult(src, target, compareObject(src, target, list)));
                        }
                    } else {
                        result.getAdded().add(target);
                    }
                }
            }
            return result;
        } catch (Exception e) {
            throw new MisException(e);
        }
    }

    /**
     * 比较两个对象有指定属性是否相等
     *
     * @param src
     * @param target
     * @param list
     * @return
     */
    public static <T> boolean eq(T src, T target, List<PropertyDescription> list) {
        // Two nulls are equal, and one null against a non-null is unequal, before any property is
        // read.
        if (src == null || target == null) {
            return (src == null && target == null);
        }
        try {
            EqualsBuilder builder = new EqualsBuilder();
            // With a null or empty list nothing is appended and isEquals stays true, so any two
            // non-null objects compare equal.
            if (list != null) {
                for (PropertyDescription cd : list) {
                    Object srcValue = BeanUtils.getProperty(src, cd.getProperty());
                    Object targetValue = BeanUtils.getProperty(target, cd.getProperty());
                    builder.append(srcValue, targetValue);
                }
            }
            return builder.isEquals();
        } catch (Exception e) {
            throw new MisException(e);
        }
    }

    /**
     * Outcome for one property, holding both values and the description's label; sxh is the
     * property's 1-based position in the description list.
     */
    public static class PropertyChangedResult {

        private String property;
        private String label;
        private boolean changed;
        private Object srcValue;
        private Object targetValue;
        private int sxh;

        public PropertyChangedResult(String property, String label, boolean changed, Object srcValue, Object targetValue, int sxh) {
            this.property = property;
            this.label = label;
            this.changed = changed;
            this.srcValue = srcValue;
            this.targetValue = targetValue;
            this.sxh = sxh;
        }

        public String getProperty() {
            return property;
        }

        public void setProperty(String property) {
            this.property = property;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public boolean isChanged() {
            return changed;
        }

        public void setChanged(boolean changed) {
            this.changed = changed;
        }

        public Object getSrcValue() {
            return srcValue;
        }

        public void setSrcValue(Object srcValue) {
            this.srcValue = srcValue;
        }

        public Object getTargetValue() {
            return targetValue;
        }

        public void setTargetValue(Object targetValue) {
            this.targetValue = targetValue;
        }

        public int getSxh() {
            return sxh;
        }

        public void setSxh(int sxh) {
            this.sxh = sxh;
        }

        @Override
        public String toString() {
            return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
        }
    }

    /**
     * Pairs a source and target object whose listed properties differ with the full per-property
     * results from compareObject, unchanged properties included.
     */
    public static class ObjectChangedResult {

        private Object src;
        private Object target;
        private List<PropertyChangedResult> propertyChangedResults;

        public ObjectChangedResult(Object src, Object target, List<PropertyChangedResult> propertyChangedResults) {
            this.src = src;
            this.target = target;
            this.propertyChangedResults = propertyChangedResults;
        }

        public Object getSrc() {
            return src;
        }

        public void setSrc(Object src) {
            this.src = src;
        }

        public Object getTarget() {
            return target;
        }

        public void setTarget(Object target) {
            this.target = target;
        }

        public List<PropertyChangedResult> getPropertyChangedResults() {
            return propertyChangedResults;
        }

        public void setPropertyChangedResults(List<PropertyChangedResult> propertyChangedResults) {
            this.propertyChangedResults = propertyChangedResults;
        }

        @Override
        public String toString() {
            return ToStringBuilder.reflectionToString(this);
        }
    }

    /**
     * Outcome of compareList: added and originaled hold target-list objects, deleted holds
     * source-list objects, and changed holds paired results; each list starts empty, not null,
     * unless a setter replaces it.
     */
    public static class ListCompareResult {

        private List<Object> added = new ArrayList<>();
        private List<Object> deleted = new ArrayList<>();
        private List<ObjectChangedResult> changed = new ArrayList<>();
        private List<Object> originaled = new ArrayList<>();

        public ListCompareResult() {

        }

        public List<Object> getAdded() {
            return added;
        }

        public void setAdded(List<Object> added) {
            this.added = added;
        }

        public List<Object> getDeleted() {
            return deleted;
        }

        public void setDeleted(List<Object> deleted) {
            this.deleted = deleted;
        }

        public List<ObjectChangedResult> getChanged() {
            return changed;
        }

        public void setChanged(List<ObjectChangedResult> changed) {
            this.changed = changed;
        }

        public List<Object> getOriginaled() {
            return originaled;
        }

        public void setOriginaled(List<Object> originaled) {
            this.originaled = originaled;
        }

        @Override
        public String toString() {
            return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
        }
    }

    /**
     * Names one bean property, as BeanUtils resolves it, plus the label that is copied into each
     * result for it.
     */
    public static class PropertyDescription {

        private String property;
        private String label;

        public PropertyDescription(String property, String label) {
            this.property = property;
            this.label = label;
        }

        public String getProperty() {
            return property;
        }

        public void setProperty(String property) {
            this.property = property;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        @Override
        public String toString() {
            return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
        }
    }

    public static class PropertyDescriptionBuilder {

        private List<PropertyDescription> descriptions = new ArrayList<>();

        private PropertyDescriptionBuilder() {
        }

        public static PropertyDescriptionBuilder create() {
            return new PropertyDescriptionBuilder();
        }

        public PropertyDescriptionBuilder add(String property, String name) {
            descriptions.add(new PropertyDescription(property, name));
            return this;
        }

        /**
         * Returns the builder's own list, so add calls made after build also extend the list
         * already handed out.
         */
        public List<PropertyDescription> build() {
            return descriptions;
        }
    }

    /**
     * 比较basePo对象属性集合
     * @param nowBasePo
     * @param formerBasePo
     * @param shzd
     * @return
     */
    public static boolean compareBasePo(Object nowBasePo, Object formerBasePo, String[] shzd) {
        // A true result means the objects count as different. Both null gives false; one null, or
        // no fields given, gives true even if the objects match.
        if (nowBasePo == null || formerBasePo == null || shzd == null || shzd.length < 1) {
            if (nowBasePo==null&&formerBasePo==null) {//2个都是null
                return false;
            } else {//至少1个为空,或未指定比对字段
                return true;
            }
        } else {//2个都不为空
            PropertyDescriptionBuilder pdb = PropertyDescriptionBuilder.create();
            for (String str:shzd) {
                String[] sz=str.split(";");
                String label;
                // Each entry is "property;label": "name;Name" yields property name with label
                // Name, while "name" or a three-part "a;b;c" falls back to the first part as
                // label.
                if (str.split(";").length == 2) {//";"后为中文描述
                    label = sz[1];
                } else {//不存在中文描述
                    label = sz[0];
                }
                pdb.add(sz[0],label);//逐个加入;字段属性,";"左侧,字段属性中文描述";"右侧;
            }
            List<PropertyDescription> descriptions = pdb.build();
            List<PropertyChangedResult> list = CompareUtil.compareObject(nowBasePo,formerBasePo,descriptions);
            // Stops at the first changed property, so the result says only whether something
            // changed, not what.
            for (PropertyChangedResult pcr:list) {//校验是否有1个字段的内容改动
                if (pcr.isChanged()) {
                    return true;//有内容改动即返回true
                }
            }
            //无内容改动
            return false;
        }

    }



    /**
     * 比较集合
     * @param nowList
     * @param formerList
     * @param shzd [js_xxx] 所需要比对的归属于集合内对象的字段数组
     * @return
     */
    public static boolean compareList_b(List<Object> nowList, List<Object> formerList, String[] shzd) {
        // With no fields to compare no difference is reported, whatever the lists contain; unlike
        // compareBasePo, null inputs alone do not count as a difference.
        if (shzd == null || shzd.length < 1) {
            return false;
        }
        //for加入比对的字段
        PropertyDescriptionBuilder pdb = PropertyDescriptionBuilder.create();
        for (String str:shzd) {
            String[] sz=str.split(";");
            String label;
            if (str.split(";").length == 2) {//";"后为中文描述
                label = sz[1];
            } else {//不存在中文描述
                label = sz[0];
            }
            pdb.add(sz[0],label);//逐个加入;字段属性,";"左侧,字段属性中文描述";"右侧;
        }
        List<PropertyDescription> descriptions = pdb.build();
        //*比较集合
        CompareUtil.ListCompareResult resultList = CompareUtil.compareList(formerList,nowList,"id",descriptions);
        List<CompareUtil.ObjectChangedResult> changedList = resultList.getChanged();// 改动的对象
        if (resultList.getAdded().size() > 0) {
            return true;
        }
        if (resultList.getDeleted().size() > 0) {
            return true;
        }
        // eq and compareObject compare the same String values, so every entry here has at least
        // one changed property, and this returns true whenever changedList is non-empty.
        for (CompareUtil.ObjectChangedResult ocr:changedList) {
            for (CompareUtil.PropertyChangedResult pcr:ocr.getPropertyChangedResults()) {
                if (pcr.isChanged()) {
                    return true;
                }
            }
        }


        return false;
    }


    /**
     * 比较集合
     * @param nowList
     * @param formerList
     * @param shzd [js_xxx] 所需要比对的归属于集合内对象的字段数组
     * @return
     */
    public static Map<String,List<Object>> compareList(List<Object> nowList, List<Object> formerList, String[] shzd) {
        // With no fields given the map has none of the four keys, so a caller's get then returns
        // null.
        Map<String,List<Object>> map = new HashMap<>();
        if (shzd == null || shzd.length < 1) {
            return map;
        }
        List<Object> modList = new ArrayList<>();
        //for加入比对的字段
        PropertyDescriptionBuilder pdb = PropertyDescriptionBuilder.create();
        for (String str:shzd) {
            String[] sz=str.split(";");
            String label;
            if (str.split(";").length == 2) {//";"后为中文描述
                label = sz[1];
            } else {//不存在中文描述
                label = sz[0];
            }
            pdb.add(sz[0],label);//逐个加入;字段属性,";"左侧,字段属性中文描述";"右侧;
        }
        List<PropertyDescription> descriptions = pdb.build();
        //*比较集合
        CompareUtil.ListCompareResult resultList = CompareUtil.compareList(formerList,nowList,"id",descriptions);
        List<CompareUtil.ObjectChangedResult> changedList = resultList.getChanged();// 改动的对象
        // Each changed pair becomes a map with "former" holding the formerList object and "now"
        // the nowList object; per-property details are dropped.
        for (ObjectChangedResult ocr:changedList) {
            Map<String,Object> ocrMap = new HashMap<>();
            ocrMap.put("former",ocr.getSrc());
            ocrMap.put("now",ocr.getTarget());
            modList.add(ocrMap);
        }
        // Result keys: add (only in nowList), delete (only in formerList), original (unchanged, as
        // nowList objects) and change.
        map.put("add",resultList.getAdded());
        map.put("delete",resultList.getDeleted());
        map.put("original",resultList.getOriginaled());
        map.put("change",modList);
        return map;
    }






}
