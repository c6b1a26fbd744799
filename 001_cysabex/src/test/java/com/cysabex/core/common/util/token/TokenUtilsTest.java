/*
 * Checks the six TokenUtils token kinds: each carries its data back out, is accepted only by its
 * own kind's validator, and expired or null tokens are rejected.
 */
package com.cysabex.core.common.util.token;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;
import java.util.function.BiPredicate;
import java.util.function.Function;

import org.junit.jupiter.api.Test;

class TokenUtilsTest {
    private static final String DATA = "用户:42";
    /**
     * CREATE and VALIDATE must list the kinds in the same order, because the tests pair them by
     * index.
     */
    private static final List<Function<String, String>> CREATE = Arrays.asList(TokenUtils::createToken,
            TokenUtils::createAppToken, TokenUtils::createEsbToken, TokenUtils::createReportToken,
            TokenUtils::createOfficeToken, TokenUtils::createLoginToken);
    private static final List<BiPredicate<String, String>> VALIDATE = Arrays.asList(TokenUtils::validateToken,
            TokenUtils::validateAppToken, TokenUtils::validateEsbToken, TokenUtils::validateReportToken,
            TokenUtils::validateOfficeToken, TokenUtils::validateLoginToken);

    @Test
    void eachKindCreatesAndValidatesItsToken() {
        for (int i = 0; i < CREATE.size(); i++) {
            String token = CREATE.get(i).apply(DATA);
            assertEquals(DATA, TokenUtils.getDataFromToken(token));
            assertTrue(VALIDATE.get(i).test(token, DATA), "kind " + i);
        }
        String random = TokenUtils.createToken();
        // The no-argument token carries data chosen by TokenUtils, which is read back to validate
        // it.
        assertTrue(TokenUtils.validateToken(random, TokenUtils.getDataFromToken(random)));
    }

    @Test
    void otherKindAndExpiredTokensFail() {
        for (int i = 0; i < CREATE.size(); i++) {
            String token = CREATE.get(i).apply(DATA);
            for (int j = 0; j < VALIDATE.size(); j++) {
                // Only the validator at the same index, where i equals j, accepts the token.
                assertEquals(i == j, VALIDATE.get(j).test(token, DATA), "kind " + i + " by " + j);
            }
            // A token with each '.' replaced by ':' still validates.
            assertTrue(VALIDATE.get(i).test(token.replace('.', ':'), DATA));
        }
        // Passing a time just before now makes the token fail validation.
        assertFalse(TokenUtils.validateToken(TokenUtils.createToken(DATA, System.currentTimeMillis() - 1), DATA));
        // A null token is rejected and yields no data.
        assertFalse(TokenUtils.validateToken(null, DATA));
        assertNull(TokenUtils.getDataFromToken(null));
    }
}
