package com.cysabex.core.model.persistence.service;

import com.cysabex.core.model.persistence.po.BasePo;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Service层扩展实现
 *
 */
@Service
public class PubServiceImpl extends BaseServiceImpl implements PubService {
    Logger logger = LoggerFactory.getLogger(PubServiceImpl.class);

    @Override
    public <T extends BasePo<T>> int checkSave(T po) {

        try {
            // A non-null result from get(po) means the row exists. Unlike save, no key is
            // generated, so insert uses whatever key the po already carries.
            T existing = this.get(po);
            if (existing != null) {
                return this.update(po);
            } else {
                return this.insert(po);
            }


        } catch (Exception e) {
            // Any failure is logged by message and thrown on to the caller.
            logger.error(e.getMessage());
            throw e;
        }

    }


    @Override
    public <T extends BasePo<T>> int checkSave(List<T> poList) {
        // A null or empty list returns 0. A failing item stops the loop and its exception is
        // thrown on.
        if (CollectionUtils.isNotEmpty(poList)) {
            int sum = 0;
            for (T po : poList) {
                sum += this.checkSave(po);
            }
            return sum;
        }

        return 0;

    }


}
