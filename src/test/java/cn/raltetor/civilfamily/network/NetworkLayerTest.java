/*
 * Tests the Retrofit service interface and ExecuteHttpManger against the server from AppTest.
 * execute turns the callback pair into a return value that tests can assert on. The tests cover
 * three cases: requesting a code and then logging in stores cookie fields through SPUtil that a
 * later logout carries; a wrong code returns an error code as a normal answer; and a request with
 * no session returns the logout code.
 */
package cn.raltetor.civilfamily.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.raltetor.civilfamily.AppTest;
import cn.raltetor.civilfamily.base.BaseBean;
import cn.raltetor.civilfamily.base.MyApplication;
import cn.raltetor.civilfamily.module.activities.login.LoginBean;
import cn.raltetor.civilfamily.utils.SPUtil;

import org.junit.Before;
import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;

public class NetworkLayerTest extends AppTest {

    private static final String PHONE = "13800000001";
    /**
     * SPUtil keys that must hold values after login; the expiry is checked apart as a long.
     */
    private static final String[] COOKIE_KEYS = {"string_cookies", "domain_cookies", "name_cookies",
            "path_cookies", "value_cookies"};

    private RequestInterface api;

    @Before
    public void createService() {
        // A new service instance is created before each test.
        api = RetroftServiceManager.getService(RequestInterface.class);
    }

    /** Runs a request the way presenters do and returns what reached onNext (or fails on onError). */
    private static <T> T execute(Observable<T> observable) {
        // Atomic references hold the results because the callback may run on a thread other than
        // the test's.
        AtomicReference<T> next = new AtomicReference<>();
        AtomicReference<String> error = new AtomicReference<>();
        ExecuteHttpManger.executeHttp(MyApplication.getApplication(), observable, new NetworkCallback<T>() {
            @Override
            public void onNext(T t) {
                next.set(t);
            }

            @Override
            public void onError(String msg) {
                error.set(msg);
            }
        });
        // The wait ends on either callback. The assertNull then fails the test and shows the error
        // message as the offending value.
        waitFor(() -> next.get() != null || error.get() != null);
        assertNull(error.get());
        return next.get();
    }

    @Test
    public void codeThenLoginStoresTheSessionThatLaterRequestsCarry() {
        // 100000 is the success code in every check here.
        assertEquals(100000, execute(api.gGetVerification(PHONE)).getCode());

        // server.smsCode supplies the code the server issued for this number, so the login matches
        // it.
        LoginBean login = execute(api.gLogin(PHONE, server.smsCode(PHONE)));

        assertEquals(100000, login.getCode());
        assertFalse(login.getData().isNew());
        MyApplication app = MyApplication.getApplication();
        for (String key : COOKIE_KEYS) {
            assertNotNull(key, SPUtil.getString(app, key));
        }
        // The stored expiry must lie after the current time.
        assertTrue(SPUtil.getLong(app, "expiresat_cookies", -1) > System.currentTimeMillis());
        assertEquals(100000, execute(api.gLoginout()).getCode());
    }

    @Test
    public void aWrongCodeComesBackAsTheServersAnswer() {
        execute(api.gGetVerification(PHONE));
        // Chooses a code certain to differ: if the issued code is "000000" it uses "111111",
        // otherwise "000000".
        String wrong = server.smsCode(PHONE).equals("000000") ? "111111" : "000000";

        LoginBean login = execute(api.gLogin(PHONE, wrong));

        // 200105 arrives through onNext; execute would have failed the test on any onError.
        assertEquals(200105, login.getCode());
    }

    @Test
    public void aRequestWithoutSessionGetsTheLogoutCode() {
        BaseBean answer = execute(api.gLoginout());

        // Without signing in first, logout answers 400001.
        assertEquals(400001, answer.getCode());
    }
}
