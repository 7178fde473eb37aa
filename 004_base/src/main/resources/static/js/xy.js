/* 后台页面的小脚本：请求（令牌在 Cookie 中）、列表、表单 */
var xy = {
    ctx: document.querySelector('meta[name=ctx]') ? document.querySelector('meta[name=ctx]').content : '',
    url: function (u) { return u.charAt(0) === '/' ? xy.ctx + u : u; },
    ajax: function (u, opt) {
        return fetch(xy.url(u), Object.assign({credentials: 'same-origin', headers: {'Accept': 'application/json'}}, opt || {}))
            .then(function (r) { return r.json(); })
            .then(function (r) { if (r.code !== 'OK') { xy.msg(r.message || 'ERROR'); } return r; });
    },
    get: function (u) { return xy.ajax(u); },
    post: function (u, data) { return xy.ajax(u, {method: 'POST', body: data}); },
    msg: function (m) { var e = document.getElementById('xy-msg'); if (e) { e.textContent = m; } else { alert(m); } },
    param: function (n) { return new URLSearchParams(location.search).get(n); },
    esc: function (v) { return v === null || v === undefined ? '' : String(v).replace(/[&<>"]/g, function (c) { return {'&': '&amp;', '<': '&lt;', '>': '&gt;', '"': '&quot;'}[c]; }); },
    /* 列表：o = {el, url, columns:[[字段,标题]], edit:'/x/toEdit/', del:'/x/delmore', search:[字段], id:'id'} */
    list: function (o) {
        var el = document.getElementById(o.el), page = 1, idf = o.id || 'id';
        var bar = '';
        (o.search || []).forEach(function (f) { bar += '<input name="' + f + '" placeholder="' + f + '"> '; });
        el.innerHTML = '<form class="xy-search">' + bar + (o.search && o.search.length ? '<button>查询</button>' : '') + '</form>' +
            '<table border="1" cellspacing="0" cellpadding="4"><thead></thead><tbody></tbody></table><div class="xy-pager"></div>';
        var form = el.querySelector('form');
        form.onsubmit = function (e) { e.preventDefault(); page = 1; load(); };
        function load() {
            var q = new URLSearchParams({start: page, pagesize: o.pagesize || 10});
            Object.keys(o.params || {}).forEach(function (k) { q.set(k, o.params[k]); });
            Array.prototype.forEach.call(form.elements, function (i) {
                if (i.name && i.value) { q.set('search_' + i.name, JSON.stringify({value: i.value, op: o.op || 'like'})); }
            });
            xy.get(o.url + (o.url.indexOf('?') < 0 ? '?' : '&') + q).then(function (r) {
                var d = r.data || {}, rows = d.records || d.data || (Array.isArray(d) ? d : []);
                el.querySelector('thead').innerHTML = '<tr>' + o.columns.map(function (c) { return '<th>' + c[1] + '</th>'; }).join('') + '<th></th></tr>';
                el.querySelector('tbody').innerHTML = rows.map(function (row) {
                    return '<tr>' + o.columns.map(function (c) { return '<td>' + xy.esc(row[c[0]]) + '</td>'; }).join('') + '<td>' +
                        (o.edit ? '<a href="' + xy.url(o.edit + row[idf]) + '">编辑</a> ' : '') +
                        (o.del ? '<a href="#" data-id="' + row[idf] + '" class="xy-del">删除</a>' : '') + '</td></tr>';
                }).join('');
                el.querySelectorAll('.xy-del').forEach(function (a) {
                    a.onclick = function (e) { e.preventDefault(); if (confirm('删除？')) { xy.get(o.del + '?id=' + a.dataset.id).then(load); } };
                });
                var pages = d.pages || 1;
                el.querySelector('.xy-pager').innerHTML = '第 ' + page + ' / ' + pages + ' 页，共 ' + (d.total || rows.length) + ' 条 ' +
                    (page > 1 ? '<a href="#" data-p="-1">上一页</a> ' : '') + (page < pages ? '<a href="#" data-p="1">下一页</a>' : '');
                el.querySelectorAll('.xy-pager a').forEach(function (a) { a.onclick = function (e) { e.preventDefault(); page += +a.dataset.p; load(); }; });
            });
        }
        load();
        return {reload: load};
    },
    /* 表单：提交到 url；getUrl 有值时先用 getdata 填充 */
    form: function (formId, url, getUrl, back) {
        var f = document.getElementById(formId);
        if (getUrl) {
            xy.get(getUrl).then(function (r) {
                var d = r.data || {};
                Array.prototype.forEach.call(f.elements, function (i) {
                    if (i.name && d[i.name] !== undefined && d[i.name] !== null && i.type !== 'file') {
                        if (i.type === 'checkbox' || i.type === 'radio') { i.checked = String(d[i.name]) === i.value; } else { i.value = d[i.name]; }
                    }
                });
            });
        }
        f.onsubmit = function (e) {
            e.preventDefault();
            xy.post(url, new FormData(f)).then(function (r) { if (r.code === 'OK') { xy.msg('成功'); if (back) { location.href = xy.url(back); } } });
        };
    }
};
