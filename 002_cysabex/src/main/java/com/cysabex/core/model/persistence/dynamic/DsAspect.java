/*
 * Runs methods annotated with Ds on the data source named by the annotation, but only when that
 * name is registered.
 */
package com.cysabex.core.model.persistence.dynamic;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.stereotype.Component;

/**
 * @Ds 切面: 方法执行期间切换到注解指定的数据源
 */
@Aspect
@Component
public class DsAspect {

	@Around("@annotation(ds)")
	public Object switchDataSource(ProceedingJoinPoint point, Ds ds) throws Throwable {
		// 未注册的数据源不切换
		if (!DdsHolder.containsDataSource(ds.value())) {
			// An unregistered name leaves the current choice untouched.
			return point.proceed();
		}
		DdsHolder.setDynamicDataSource(ds.value());
		try {
			return point.proceed();
		} finally {
			// The key is cleared even when the method throws, so later work on the thread no
			// longer uses it.
			DdsHolder.clearDynamicDataSource();
		}
	}
}
