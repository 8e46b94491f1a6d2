/*
 * Holds JavaScript snippets written as "javascript:" URL strings; each one runs in a page and
 * reports back through an object exposed as window.java_sc. The snippets find media, profile and
 * form elements by fixed CSS class names and pass source URLs, links, counts or numeric codes to
 * bridge methods such as login, login_jpg, get_all_posts and erorr. Most snippets are fixed
 * fields. for_instagram is built in the two-argument constructor, and check_login_before_publish
 * and get_check splice Java values into their scripts through escape_js. The scraping scripts run
 * as timer-driven loops that scroll the page and end by calling finish(0), finish(1) or finish(2).
 */
package com.bravilix.android;

/**
 * Script holder: each public String is a complete script, and the methods return scripts with
 * caller values embedded as single-quoted JavaScript literals.
 */
public class javascript_codes {
    /**
     * Reports every image and video in one view, then advances. Images come from the FFVAD
     * elements inside the first 'vi798' container and go to login_jpg. For videos, a video with
     * class tWeCl reports its own src, and any other video reports the src of its first child;
     * both go to login. The list array skips repeated URLs, but only within a single run, because
     * it is re-created each time the script is injected. If a '._6CZji' next button exists, the
     * script clicks it and calls multi_photo() on the bridge.
     */
    public final String multi_photo = "javascript:\t\t\tvar list =[];var imgs = document.getElementsByClassName('vi798')[0].querySelectorAll(\".FFVAD\");\n" +
            "            for(var a = 0;a<imgs.length;a++){\n" +
            "                    var src_i = imgs[a].getAttribute(\"src\");\n" +
            "                    if(src_i!=null){\n" +
            "                       if(list.indexOf(src_i)==-1){\n" +
            "                  window.java_sc.login_jpg(src_i);\n" +
            "                list.push(src_i);\n" +
            "                          }\n" +
            "                       }\n" +
            "                   }\n" +
            "                   var ved = document.querySelectorAll(\"video\");\n" +
            "                     for(var a = 0;a<ved.length;a++){\n" +
            "              \n" +
            "                          if(ved[a].classList.contains('tWeCl')==true){\n" +
            "                              var src_i = ved[a].getAttribute('src');\n" +
            "                            if(src_i!=null){\n" +
            "                               if(list.indexOf(src_i)==-1){\n" +
            "                                  list.push(src_i);\n" +
            "                                   window.java_sc.login(src_i);\n" +
            "                               }\n" +
            "                             }\n" +
            "                         }else{\n" +
            "                              var src_i = document.querySelectorAll(\"video\")[a].firstChild.getAttribute('src');\n" +
            "                             if(src_i!=null){\n" +
            "                               if(list.indexOf(src_i)==-1){\n" +
            "                                  list.push(src_i);\n" +
            "                                  window.java_sc.login(src_i);\n" +
            "                               }\n" +
            "                             }\n" +
            "\n" +
            "                             \n" +
            "                             \n" +
            "                         }\n" +
            "                   }\n" +
            "                   \n" +
            "                   \n" +
            "                   \n" +
            "                   \n" +
            "                     if(document.querySelectorAll(\"._6CZji\").length>0){document.querySelectorAll(\"._6CZji\")[0].click();  window.java_sc.multi_photo();}\n";
    /**
     * Reports error 1 or 2 first if one of two marker classes is present. Otherwise a '._6CZji'
     * next button means several items, so it calls multi_photo() and reports nothing itself.
     * Failing that, the first video is reported through login: its own src when it has class
     * tWeCl, else its first child's src. With no video, the src of the first '.FFVAD' or '.y-yJ5'
     * image goes to login_jpg. Any exception thrown along the way, such as a missing element, is
     * caught and reported as erorr(0).
     */
    public final String for_instagram_for_intent2 = "javascript:if(document.getElementsByClassName(' _7UhW9      x-6xq    qyrsm KV-D4          uL8Hv     l4b0S').length>0){window.java_sc.erorr(1);}else if(document.getElementsByClassName('rkEop').length>0){window.java_sc.erorr(2);}else{ try{ var countt = 0; \n" +
            "     var btn_next = document.querySelectorAll(\"._6CZji\");\n" +
            "     if(btn_next.length>0){\n" +
            "      window.java_sc.multi_photo();      }else{\n" +
            "          var ved = document.querySelectorAll(\"video\");\n" +
            "    if(ved.length!=0){\n" +
            "        if(ved[0].classList.contains('tWeCl')==true){\n" +
            "            window.java_sc.login(ved[0].getAttribute('src'))\n" +
            "         }else{\n" +
            "             window.java_sc.login(document.querySelectorAll(\"video\")[0].firstChild.getAttribute('src')); \n" +
            "         }\n" +
            "        \n" +
            "        \n" +
            "    }else{\n" +
            "        window.java_sc.login_jpg(document.querySelectorAll(\".FFVAD,.y-yJ5\")[0].getAttribute('src'));\n" +
            "    } \n" +
            "     }}catch(eer){window.java_sc.erorr(0);}}";
    /**
     * Same media choice as for_instagram_for_intent2, but without the marker-class checks and the
     * try/catch. It first tests whether any video, '.FFVAD' or '.y-yJ5' element exists. If there
     * is none and a 'hUQXy' element is present, it reports erorr(1) and moves the page to the
     * Instagram home URL; with no 'hUQXy' element it reports erorr(0). The console.log calls only
     * trace which branch ran.
     */
    public final String for_instagram_for_intent3 = "javascript:  var countt = 1; \n" +
            "console.log('00');var v = document.querySelectorAll(\"video,.FFVAD,.y-yJ5\");\n" +
            "if(v.length == 0){\n" +
            " if(countt<1){countt++;window.java_sc.restaart_javasript();}else{var pr = document.getElementsByClassName(\"hUQXy\");  if(pr.length>0){window.java_sc.erorr(1);window.location.href = 'https://www.instagram.com/';}else{window.java_sc.erorr(0);}}\n" +
            "}else{\n" +
            "     var btn_next = document.querySelectorAll(\"._6CZji\");\n" +
            "     if(btn_next.length>0){\n" +
            "      console.log('btn_next');   \n" +
            "      window.java_sc.multi_photo();      }else{\n" +
            "       console.log('2');   const ved = document.querySelectorAll(\"video\");\n" +
            "    if(ved.length!=0){\n" +
            "        if(ved[0].classList.contains('tWeCl')==true){\n" +
            "            window.java_sc.login(ved[0].getAttribute('src'))\n" +
            "         }else{\n" +
            "             window.java_sc.login(document.querySelectorAll(\"video\")[0].firstChild.getAttribute('src')); \n" +
            "         }\n" +
            "        \n" +
            "        \n" +
            "    }else{\n" +
            "        window.java_sc.login_jpg(document.querySelectorAll(\".FFVAD,.y-yJ5\")[0].getAttribute('src'));\n" +
            "    } \n" +
            "     }\n" +
            "    \n" +
            "}\n" +
            "    \n";

    /**
     * Waits 3 s and then makes one get_date_profile call. It passes the src of the first
     * '.be6sR,._6q-tv' element and the innerText of the second and third 'g47SY lOXF2' elements,
     * at indexes 1 and 2. get_all_posts reads index 0 of the same class.
     */
    public String get_user_name_and_img = "javascript:setTimeout(function(){console.log('get_user_name_and_img');window.java_sc.get_date_profile(document.querySelectorAll('.be6sR,._6q-tv')[0].src,document.getElementsByClassName('g47SY lOXF2')[1].innerText,document.getElementsByClassName('g47SY lOXF2')[2].innerText);}, 3000);";

    /**
     * getElementsByClassName splits on whitespace, so trailing spaces in the class strings don't
     * matter. After 3 s, with at least four 'gKAyB ' elements, the href of the fourth and the form
     * values are reported. Otherwise, if the button class matches, five empty strings are reported;
     * if not, nothing is reported.
     */
    public String check_login = "javascript:setTimeout(function(){if(document.getElementsByClassName('gKAyB ').length>3){window.java_sc.get_username(document.getElementsByClassName('gKAyB ')[3].href,document.getElementById('pepUsername').value,document.getElementById('pepEmail').value,document.getElementById('pepPhone Number').value,document.getElementsByClassName('F0B8Y zyHYP')[0].value);}else{if(document.getElementsByClassName('sqdOP  L3NKy   y3zKF     ').length>0){window.java_sc.get_username('','','','','');}}}, 3000);";

    /**
     * Polls once a second and calls login_sec on every tick where a 'xaeubzz' element exists.
     * Nothing in the script clears myInterval, so the calls repeat for as long as the element
     * stays on the page.
     */
    public String check_login_main = "javascript: const myInterval = setInterval(function () {  if (document.getElementsByClassName('xaeubzz').length > 0) { window.java_sc.login_sec(); }  }, 1000);";

    /**
     * After a 3 s delay, the target count is the digits of the first 'g47SY lOXF2' text, capped at
     * 20. For example, "1,234" becomes 1234 and is then capped to 20. Each pass waits 1 s. It
     * reports posts as (link href, image src), scrolls to the last tile, and schedules another
     * pass 1 s later until count_now reaches the target; then it calls finish(0). The first pass
     * reports every tile. Later passes skip tiles until the one whose href equals last_post and
     * report only the tiles after it, so a pass in which last_post is no longer found reports
     * nothing. After every 10 reports it calls refrech_like_list.
     */
    public String get_all_posts = "javascript:\n" +
            " setTimeout(function(){\n" +
            "var count_post = Number(document.getElementsByClassName('g47SY lOXF2')[0].innerText.replace(/\\D/g,''));\n" +
            "if (count_post>20){count_post = 20;}var count_now=0;\n" +
            "var count_refresh=0;\n" +
            "var last_post=\"\";\n" +
            "start_scrap();\n" +
            "\n" +
            "function start_scrap (){\n" +
            "    setTimeout(function(){ \n" +
            "        var is_start = false;\n" +
            "        var posts = document.getElementsByClassName('v1Nh3 kIKUG  _bz0w');\n" +
            "                if (last_post!=\"\"){\n" +
            "                    for (var a = 0;a<posts.length;a++){\n" +
            "                    if (is_start==true){\n" +
            "                        last_post = posts[a].getElementsByTagName('a')[0].href;\n" +
            "                        window.java_sc.get_all_posts(last_post,posts[a].getElementsByTagName('img')[0].src);\n" +
            "                        count_now++;\n" +
            "                        count_refresh++;\n" +
            "                        if(count_refresh==10){count_refresh=0; window.java_sc.refrech_like_list();}\n" +
            "                    }else{\n" +
            "                        if (last_post == posts[a].getElementsByTagName('a')[0].href){\n" +
            "                            is_start=true; \n" +
            "                        }\n" +
            "                    }\n" +
            "                  }\n" +
            "                }else{\n" +
            "                    for (var a = 0;a<posts.length;a++){\n" +
            "                    last_post = posts[a].getElementsByTagName('a')[0].href;\n" +
            "                    window.java_sc.get_all_posts(last_post,posts[a].getElementsByTagName('img')[0].src);\n" +
            "                    count_now++;  \n" +
            "                    count_refresh++;\n" +
            "                    if(count_refresh==10){count_refresh=0; window.java_sc.refrech_like_list();}\n" +
            "                \n" +
            "                }\n" +
            "                }\n" +
            "                posts[posts.length-1].scrollIntoView();\n" +
            "                if (count_now< count_post){\n" +
            "                setTimeout(function(){start_scrap(); }, 1000);\n" +
            "                }else{\n" +
            "                     window.java_sc.finish(0);\n" +
            "                }\n" +
            "     }, 1000);\n" +
            "}\n" +
            "}, 3000);";

    /**
     * Clicks the first '_9VEo1 ' link whose href ends in "reels/", then starts polling after 1 s.
     * Each pass waits 100 ms and retries at once if there are no 'b9_1r' tiles. Rows of class
     * 'Nnq7C ryi-h' track progress. The first pass remembers row 0. Later passes find the
     * remembered row's link and move on to the next row, and matching the last row sets is_com.
     * Each tile's link is reported once, checked against list, along with a thumbnail cut from its
     * background-image. For example, url("abc") is cut by substr(5, length-7), giving abc. If
     * reading any tile throws, is_com is set and the loop breaks. The pass still scrolls and
     * schedules one more pass, and that pass calls finish(1).
     */
    public String get_all_reels = "javascript:" +
            "    var a = document.getElementsByClassName('_9VEo1 ');\n" +
            "    for (var v =0;v<a.length;v++){if(a[v].href.endsWith(\"reels/\")){a[v].click();break;}}\n" +
            "    var list=[];\n" +
            "    var last_scrool=\"\";\n" +
            "    var scroll_to=null;\n" +
            "    var is_com=false;\n" +
            "    \n" +
            "    setTimeout(function(){\n" +
            "        \n" +
            "        function start_scrap (){\n" +
            "            setTimeout(function(){ \n" +
            "                var posts = document.getElementsByClassName('b9_1r');\n" +
            "                if(posts.length==0){\n" +
            "                    start_scrap();\n" +
            "                }else{\n" +
            "                var scrool_el = document.getElementsByClassName('Nnq7C ryi-h');\n" +
            "                if(last_scrool==\"\"){\n" +
            "                    last_scrool= scrool_el[0].getElementsByTagName('a')[0].href;\n" +
            "                    scroll_to=scrool_el[0];\n" +
            "                }else{\n" +
            "                    for (var a = 0;a<scrool_el.length;a++){\n" +
            "                        if(scrool_el[a].getElementsByTagName('a')[0].href==last_scrool){\n" +
            "                            if(a+1>=scrool_el.length){\n" +
            "                                is_com=true;\n" +
            "                            }else{\n" +
            "                                last_scrool= scrool_el[a+1].getElementsByTagName('a')[0].href;\n" +
            "                                scroll_to=scrool_el[a+1];\n" +
            "                                break;\n" +
            "                            }\n" +
            "                        }\n" +
            "                    }\n" +
            "                }\n" +
            "                if(is_com==false){\n" +
            "            \n" +
            "                            for (var a = 0;a<posts.length;a++){\n" +
            "                                try{\n" +
            "                                var f = posts[a].getElementsByTagName('div')[1].style['background-image'];\n" +
            "                                f=f.substr(f.indexOf('url'),f.length);\n" +
            "                                var last_post = posts[a].getElementsByTagName('a')[0].href;\n" +
            "                                if(list.includes(last_post)==false){\n" +
            "                                    list.push(last_post);\n" +
            "                                    window.java_sc.get_all_reels(last_post,f.substr(5,f.length-7));\n" +
            "                                }\n" +
            "                            }catch(eer){\n" +
            "                                is_com=true;\n" +
            "                                \n" +
            "                                break;\n" +
            "                            }\n" +
            "                        \n" +
            "                        }\n" +
            "                        scroll_to.scrollIntoView();\n" +
            "                        setTimeout(function(){ start_scrap();}, 1000);\n" +
            "                }else{\n" +
            "                    console.log(list.length);window.java_sc.finish(1);\n" +
            "                }\n" +
            "            }\n" +
            "            }, 100);\n" +
            "        \n" +
            "        }\n" +
            "        start_scrap();\n" +
            "\n" +
            "        }, 1000);";

    /**
     * Same loop as get_all_reels, with four differences. It clicks the tab whose href ends in
     * "channel/". It reads '_bz0w' tiles, whose own href is the reported link, instead of an inner
     * anchor. It tracks rows of class 'Nnq7C weEfm'. It reports through get_all_ig and ends with
     * finish(2).
     */
    public String get_all_ig = "javascript:" +
            "    var a = document.getElementsByClassName('_9VEo1 ');\n" +
            "    for (var v =0;v<a.length;v++){if(a[v].href.endsWith(\"channel/\")){a[v].click();break;}}\n" +
            "    var list=[];\n" +
            "    var last_scrool=\"\";\n" +
            "    var scroll_to=null;\n" +
            "    var is_com=false;\n" +
            "    \n" +
            "    setTimeout(function(){\n" +
            "        \n" +
            "        function start_scrap (){\n" +
            "            setTimeout(function(){ \n" +
            "                var posts = document.getElementsByClassName('_bz0w');\n" +
            "                if(posts.length==0){\n" +
            "                    start_scrap();\n" +
            "                }else{\n" +
            "                var scrool_el = document.getElementsByClassName('Nnq7C weEfm');\n" +
            "                if(last_scrool==\"\"){\n" +
            "                    last_scrool= scrool_el[0].getElementsByTagName('a')[0].href;\n" +
            "                    scroll_to=scrool_el[0];\n" +
            "                }else{\n" +
            "                    for (var a = 0;a<scrool_el.length;a++){\n" +
            "                        if(scrool_el[a].getElementsByTagName('a')[0].href==last_scrool){\n" +
            "                            if(a+1>=scrool_el.length){\n" +
            "                                is_com=true;\n" +
            "                            }else{\n" +
            "                                last_scrool= scrool_el[a+1].getElementsByTagName('a')[0].href;\n" +
            "                                scroll_to=scrool_el[a+1];\n" +
            "                                break;\n" +
            "                            }\n" +
            "                        }\n" +
            "                    }\n" +
            "                }\n" +
            "                if(is_com==false){\n" +
            "            \n" +
            "                            for (var a = 0;a<posts.length;a++){\n" +
            "                                try{\n" +
            "                                var f = posts[a].getElementsByTagName('div')[1].style['background-image'];\n" +
            "                                f=f.substr(f.indexOf('url'),f.length);\n" +
            "                                var last_post = posts[a].href;\n" +
            "                                if(list.includes(last_post)==false){\n" +
            "                                    console.log(last_post);\n" +
            "                                    list.push(last_post);\n" +
            "                                    window.java_sc.get_all_ig(last_post,f.substr(5,f.length-7));\n" +
            "                                }\n" +
            "                            }catch(eer){\n" +
            "                                is_com=true;\n" +
            "                                \n" +
            "                                break;\n" +
            "                            }\n" +
            "                        \n" +
            "                        }\n" +
            "                        scroll_to.scrollIntoView();\n" +
            "                        setTimeout(function(){ start_scrap();}, 1000);\n" +
            "                }else{\n" +
            "                    window.java_sc.finish(2);\n" +
            "                }\n" +
            "            }\n" +
            "            }, 100);\n" +
            "        \n" +
            "        }\n" +
            "        start_scrap();\n" +
            "\n" +
            "        }, 1000);";

    /**
     * URL that get_check navigates to; set from the text argument, or to "" by the no-argument
     * constructor.
     */
    public String link_load;
    /**
     * Badge-injection script; only the two-argument constructor assigns it, so it stays null after
     * the no-argument constructor.
     */
    public String for_instagram;

    /**
     * text becomes link_load. display_text is escaped and embedded as the badge label. A null
     * display_text makes escape_js return null, and Java string concatenation then writes the word
     * null into the script.
     */
    public javascript_codes(String text,String display_text) {
        this.link_load = text;

        // Adds a clickable badge over every video/image that reports its source to the JS bridge
        for_instagram = "javascript:setInterval(function(){\n" +
                "var v = document.querySelectorAll(\"video,.FFVAD,.y-yJ5 \");\n" +
                "for(var f = 0;f<v.length;f++){\n" +
                "if(v[f].parentElement.parentElement.lastChild.classList.contains('allsocialmedia') ==false){\n" +
                "var div = document.createElement('div');\n" +
                "        div.innerText = '" +escape_js(display_text)+"';\n" +
                "        div.style.color='#ffffff' ;         div.style.borderRadius=\"30%\";\n" +
                "        div.style.padding=\"5px\";\n" +
                "        div.style.top=\"10px\";\n" +
                "        div.style.right=\"10px\";\n" +
                "        div.style.background=\"#FB5252\";\n" +
                "        div.style.zIndex=\"10\";\n" +
                "        div.style.position=\"absolute\"; \n" +
                "        div.className=\"allsocialmedia\";   \n" +
                "    div.style.padding=\"5px\";\n" +
                "\n" +
                "   \n" +
                "\n" +
                "\n" +
                " v[f].parentElement.parentElement.appendChild(div);\n" +
                "    div.addEventListener(\"click\", function() {\n" +
                "if(this.parentElement.querySelectorAll(\"video\").length==0){\n" +
                "    window.java_sc.login_jpg(this.parentElement.querySelectorAll(\"img\")[0].getAttribute('src'));\n" +
                " }else{\n" +
                "     \n" +
                "     if(this.parentElement.firstChild.firstChild.classList.contains('tWeCl')==true){\n" +
                "         window.java_sc.login(this.parentElement.firstChild.firstChild.getAttribute('src'));\n" +
                "        }else{\n" +
                "            window.java_sc.login(this.parentElement.querySelectorAll(\"video\")[0].firstChild.getAttribute('src'));\n" +
                "            \n" +
                "        }\n" +
                "     \n" +
                "    \n" +
                "       }\n" +
                "       \n" +
                "    });\n" +
                "    \n" +
                "    \n" +
                "      }\n" +
                "    }\n" +
                "           \n" +
                "}, 5000);";
    }

    /**
     * Leaves for_instagram null, so only the fixed fields, check_login_before_publish and
     * get_check are usable from an instance built this way.
     */
    public javascript_codes() {
        link_load = "";
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private static String escape_js(String value) {
        // Null passes through unchanged; callers that concatenate the result get the text null in
        // the script.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first. If this ran after the other replacements, the backslashes
        // they add would be doubled too and would break the escaping. For example, the input It's
        // becomes It\'s, and a newline becomes the two characters \n, so the value cannot end the
        // quoted literal or split the script line.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Returns a script that waits 1 s and counts the elements of one long, space-padded class
     * name; getElementsByClassName splits that name on whitespace, so the padding does not matter.
     * With zero matches it calls check_link(true, link, img), otherwise check_link(false, link,
     * img). The escaped link and img are sent back unchanged, so the caller can match the reply to
     * its request.
     */
    public String check_login_before_publish(String link,String img) {  return "javascript:setTimeout(function(){" +
            "var link = '"+escape_js(link)+"'; " +
            "var img = '"+escape_js(img)+"'; " +
            "var count = document.getElementsByClassName('                     Igw0E     IwRSH      eGOV_         _4EzTm       oxOrt                                                           yMvbc                                            ').length; " +
            "if(count==0){window.java_sc.check_link(true,link,img);}else{window.java_sc.check_link(false,link,img);}}, 1000);"; }

    /**
     * Returns a script that, when any 'gKAyB ' element exists, reports erorr(2) and then navigates
     * to the escaped link_load; when none exists it does nothing. The console.log call only marks
     * that the check ran.
     */
    public String get_check() {  return "javascript:var pr =document.getElementsByClassName(\"gKAyB \");console.log('check_log');if(pr.length>0){window.java_sc.erorr(2); window.location.href = '"+escape_js(link_load)+"';}else{}"; }

}
