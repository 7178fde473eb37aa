/*
 * Collects the ExtStringReplace constants, in declaration order, into a list kept on the instance
 * and returned by each call.
 */
package cn.priroto.xiaoyao.common.base.util.office.officeread.imp;

import java.util.ArrayList;
import java.util.List;

public class ExtStringRepalceUtil {

    private List strList = new ArrayList();


    public List getExtStrReplaceList(){
        Class c = ExtStringReplace.class;
        for (Object b:c.getEnumConstants()) {
            strList.add(b);
        }
        return strList;
    }


}
