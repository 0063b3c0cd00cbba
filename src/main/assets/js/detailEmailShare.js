/* Injected by the detail screens after each page load. Gives a page the functions the app calls
   (changeFontSize, toggleNightMode, showBottomTips) when it has none of its own, applies the
   isNight / isNoImg cookies the app set, and hands the page's share data to the app bridge. */
(function () {
    var d = document;
    function cookie(name) {
        var m = d.cookie.match(new RegExp('(?:^|; )' + name + '=([^;]*)'));
        return m ? m[1] : '';
    }
    if (typeof window.changeFontSize !== 'function') {
        window.changeFontSize = function (size) {
            d.body.style.fontSize = {small: '15px', middle: '17px', large: '20px'}[size] || '17px';
        };
    }
    if (typeof window.toggleNightMode !== 'function') {
        window.toggleNightMode = function (night) {
            d.body.style.backgroundColor = night == 1 ? '#1C1F24' : '';
            d.body.style.color = night == 1 ? '#CFD8DC' : '';
        };
    }
    if (typeof window.showBottomTips !== 'function') {
        window.showBottomTips = function (show) {
            var tips = d.getElementById('bottomTips');
            if (tips) {
                tips.style.display = show ? 'block' : 'none';
            }
        };
    }
    window.toggleNightMode(cookie('isNight'));
    if (cookie('isNoImg') == '1') {
        for (var i = 0; i < d.images.length; i++) {
            d.images[i].style.display = 'none';
        }
    }
    if (window.android && typeof window.android.getInfo === 'function') {
        var meta = d.querySelector('meta[name="description"]');
        var text = meta ? meta.content : (d.body.innerText || '').substring(0, 100);
        window.android.getInfo('', d.images.length ? d.images[0].src : '', location.href,
            d.title, text);
    }
})();
